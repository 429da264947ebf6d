/*
 * Hands a loaded drawable to an ImageView only while the view still carries the tag the request
 * was made for. A view reused for another image therefore ignores stale results.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageTagCallback implements ImageLoader.Callback {

    /**
     * A soft reference lets the view be collected while the load is pending; once it is cleared,
     * the result is dropped.
     */
    private final SoftReference<ImageView> imageRef;
    private final String expectedTag;

    public ImageTagCallback(final ImageView imageView, final String expectedTag) {
        this.imageRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable drawable) {
        final ImageView imageView = imageRef.get();
        if (imageView != null) {
            final Object tag = imageView.getTag();
            if (tag != null && tag instanceof String) {
                final String savedTag = (String) tag;

                // Tags compare ignoring case, and a null expectedTag never matches.
                if (((savedTag != null) ? savedTag.equalsIgnoreCase(expectedTag) : true)) {
                    imageView.setImageDrawable(drawable);
                    // Clearing the tag means a later result with the same tag is not applied
                    // again.
                    imageView.setTag(null);
                }
            }
        }
    }
}
