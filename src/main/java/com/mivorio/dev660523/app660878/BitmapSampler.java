/*
 * Decodes a stream into a bitmap shrunk by a power-of-two sample size. A bounds-only pass first
 * reads the image size. The real decode then fits within 1024x1024, or within the smaller static
 * maxWidth/maxHeight caps when they are set.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapSampler {

    /**
     * A value of zero or below leaves the cap off.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(
            final BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // A configured maximum only ever lowers the requested size
        if (maxWidth > 0 && reqWidth > maxWidth) {
            reqWidth = maxWidth;
        }
        if (maxHeight > 0 && reqHeight > maxHeight) {
            reqHeight = maxHeight;
        }

        // Example: a 3000x2000 image against 1024x1024 doubles the sample size from 1 to 2 to 4.
        // At 2, 3000/2 = 1500 still exceeds 1024; at 4, 3000/4 = 750 and 2000/4 = 500 both fit.
        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) > reqHeight
                    || (width / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampled(final InputStream inputStream) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        options.inSampleSize = calculateInSampleSize(
                options, 1024, 1024);

        options.inJustDecodeBounds = false;

        // The second decode must see the image from its start, so reset has to return the stream
        // there. The stream must support mark/reset and have been marked at the image start.
        try {
            inputStream.reset();
        } catch (IOException e) {
        }

        return BitmapFactory.decodeStream(inputStream, null, options);
    }
}
