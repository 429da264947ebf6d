package com.mivorio.dev660523.app660878;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Wrap bitmap with information required for transformation
 */
public final class RotatedBitmap {

    Bitmap bitmap;

    int rotation = 0;

    // The original bitmap width and height.
    int originalWidth = 0;
    int originalHeight = 0;

    // The rotated bitmap width and height.
    int rotatedWidth = 0;
    int rotatedHeight = 0;

    /**
     * Java's % keeps the sign: 450 becomes 90, but -90 stays -90.
     */
    public RotatedBitmap(final Bitmap bitmap, final int rotation) {
        // Reduce rotation to less than a full turn.
        this.rotation = rotation % 360;
        this.setBitmap(bitmap);
    }
    public final int getRotation() {
        return this.rotation % 360;
    }

    public final void setBitmap(final Bitmap input) {
        bitmap = input;
        // A null bitmap keeps the previous sizes.
        if (bitmap != null) {
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();
            computeRotatedBounds();
        }
    }

    final void computeRotatedBounds() {
        final Matrix rotateMatrix = new Matrix();

        final int halfX = originalWidth / 2;
        final int halfY = originalHeight / 2;

        // Move centre of bitmap to 0,0 for rotation
        rotateMatrix.preTranslate(-halfX, -halfY);

        rotateMatrix.postRotate(this.rotation);

        rotateMatrix.postTranslate(halfX, halfX);

        RectF bounds = new RectF(0, 0, originalWidth, originalHeight);

        rotateMatrix.mapRect(bounds);

        // Only the mapped rectangle's size is kept, so translation does not affect it: 400x300 at
        // 90 gives 300x400, and 100x100 at 45 gives 141x141.
        rotatedWidth = (int) bounds.width();
        rotatedHeight = (int) bounds.height();
    }
}
