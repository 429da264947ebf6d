/*
 * Puts a loaded bitmap into a PhotoPagerImageView through setImageBitmapReset, but only while the
 * view still carries the tag the load was requested for. Views reused for another photo therefore
 * ignore stale results.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoPagerTarget implements ImageLoader.Callback {

    /**
     * A soft reference lets the view be collected while loading; once it is cleared, the result is
     * dropped.
     */
    private final SoftReference<PhotoPagerImageView> imageRef;
    private final String expectedTag;

    public PhotoPagerTarget(
            final PhotoPagerImageView imageView, final String expectedTag) {
        this.imageRef = new SoftReference<>(imageView);
        this.expectedTag = expectedTag;
    }

    @Override
    public final void onImageLoaded(final BitmapDrawable drawable) {
        final PhotoPagerImageView imageView = imageRef.get();
        if (imageView != null) {
            final Object tag = imageView.getTag();
            if (tag != null && tag instanceof String) {
                final String savedTag = (String) tag;

                // Tags compare ignoring case. On a match the tag is cleared, so only the first
                // matching result is applied.
                if (((savedTag != null) ? savedTag.equalsIgnoreCase(expectedTag) : true)) {
                    imageView.setImageBitmapReset(drawable.getBitmap());
                    imageView.setTag(null);
                }
            }
        }
    }
}
