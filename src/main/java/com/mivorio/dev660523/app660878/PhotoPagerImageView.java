/*
 * Shows a bitmap scaled to fit the view and centred in it, with a user zoom matrix layered on top.
 * A ScaleGestureDetector drives that matrix for pinches, and a GestureDetector drives it for
 * double taps and drags. applyMatrix rebuilds the fit from the view size and the photo's rotated
 * dimensions on every change. It then concatenates zoomMatrix and corrects it, so a photo larger
 * than the view leaves no gap at an edge and a smaller one stays centred. canScrollHorizontally
 * reports whether the zoomed photo can still pan, which lets PhotoViewPager choose between paging
 * and panning. New photos must come through setImageBitmapReset so that photo, the drawable and
 * the zoom stay in step.
 */
package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows a photo fitted to the view; pinch or double-tap zooms it, and a drag pans it while it is
 * zoomed in.
 */
public class PhotoPagerImageView extends ImageView {

    /**
     * Upper bound on the scale of zoomMatrix; the lower bound is 1, which is the plain fit.
     */
    private static final float MAX_ZOOM = 4f;

    private final RotatedBitmap photo = new RotatedBitmap(null, 0);
    /**
     * The user's zoom and pan, applied after the fit of the photo to the view.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoPagerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(final ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                // A double tap on a zoomed photo returns it to the fit. Otherwise it doubles the
                // zoom around the tap point, which zoomBy still clamps to MAX_ZOOM.
                if (getZoom() > 1f) {
                    zoomMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float dx, final float dy) {
                // Panning happens only while zoomed in, and not during a pinch, when the scale
                // detector already moves the photo. dx and dy are the distance scrolled since the
                // last event, so the matrix moves by their negation to follow the finger.
                if (getZoom() > 1f && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public final void setImageBitmapReset(final Bitmap bitmap) {
        setImageBitmap(bitmap);
        photo.setBitmap(bitmap);
        // A new photo starts at the fit, and the previous photo's zoom and pan are dropped.
        zoomMatrix.reset();
        applyMatrix();
    }

    float getZoom() {
        final float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only uniform scales and translations are ever posted to zoomMatrix, so MSCALE_X holds
        // its whole zoom factor.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed on every size change; before the
        // first layout, applyMatrix returns without doing anything.
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The view's own handling keeps the long press of the context menu.
        super.onTouchEvent(event);
        // Always returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(final int direction) {
        final RectF bounds = getPhotoBounds();
        // The 0.5 px margins absorb rounding, so an edge lying on the view's edge counts as
        // reached. Example: in a view 1000 px wide, a photo with bounds from -300 to 1700 can
        // still pan both ways, while bounds from 0 to 1000 can pan neither way.
        return getZoom() > 1f && (direction > 0 ? bounds.right > getWidth() + 0.5f : bounds.left < -0.5f);
    }

    private void zoomBy(final float factor, final float focusX, final float focusY) {
        // scale is the relative factor that brings the total zoom to the clamped target. Example:
        // at zoom 3 with factor 2, the target is min(4, 6) = 4, so scale is 4/3 and the new zoom
        // is 4. At zoom 1 with factor 0.5, the target is clamped to 1, so scale is 1 and nothing
        // moves.
        final float scale = Math.max(1f, Math.min(MAX_ZOOM, getZoom() * factor)) / getZoom();
        zoomMatrix.postScale(scale, scale, focusX, focusY);
        applyMatrix();
    }

    /**
     * The photo's bounds on screen under the fit and the user's zoom and pan.
     */
    private RectF getPhotoBounds() {
        final RectF bounds = new RectF(0, 0, photo.rotatedWidth, photo.rotatedHeight);
        getImageMatrix().mapRect(bounds);
        return bounds;
    }

    /**
     * Fits the photo to the view, centred, then applies the zoom, keeping the photo over the view
     * where it is larger than the view, and centred where it is smaller.
     */
    private void applyMatrix() {
        // With no photo or no size yet there is nothing to fit, and the current image matrix is
        // left as it is.
        if (photo.bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // fit is the largest scale that still shows the whole photo. A 2000x1000 photo in a
        // 1000x1000 view gets 0.5, which leaves 250 px above and below it.
        final float fit = Math.min((float) getWidth() / photo.rotatedWidth, (float) getHeight() / photo.rotatedHeight);
        final Matrix matrix = new Matrix();
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - photo.rotatedWidth * fit) / 2f, (getHeight() - photo.rotatedHeight * fit) / 2f);
        matrix.postConcat(zoomMatrix);
        final RectF bounds = new RectF(0, 0, photo.rotatedWidth, photo.rotatedHeight);
        matrix.mapRect(bounds);
        final float shiftX = shift(bounds.left, bounds.right, getWidth());
        final float shiftY = shift(bounds.top, bounds.bottom, getHeight());
        // The correction goes into zoomMatrix as well, so the next gesture starts from the
        // corrected position; otherwise the stored pan would drift past the edges.
        zoomMatrix.postTranslate(shiftX, shiftY);
        matrix.postTranslate(shiftX, shiftY);
        setImageMatrix(matrix);
    }

    /**
     * Returns the translation along one axis. When the photo's span fits within size, it centres
     * the span; otherwise it pulls a gap at the start or the end back to the edge. Example: start
     * 100, end 1300, size 1000 gives -100. Start 0, end 500, size 1000 gives 250. Start -100, end
     * 1300 gives 0.
     */
    private static float shift(final float start, final float end, final int size) {
        if (end - start <= size) {
            return (size - start - end) / 2f;
        }
        return start > 0 ? -start : (end < size ? size - end : 0);
    }
}
