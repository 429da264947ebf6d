/*
 * Keeps a weak reference to the current ImageView and reports show and hide events for it to the
 * PhotoViewPager through setImageShown.
 */
package com.mivorio.dev660523.app660878;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoZoomController {

    PhotoViewPager viewPager = null;
    private WeakReference<ImageView> imageRef = null;

    public PhotoZoomController(final PhotoViewPager viewPager) {
        super();

        this.viewPager = viewPager;
        // This leaves imageRef holding an empty reference, so getImageView returns null until a
        // view is set.
        setImageView(null);
    }

    private ImageView getImageView() {
        return (imageRef != null) ? imageRef.get() : null;
    }

    public final void setImageView(final ImageView imageView) {
        imageRef = new WeakReference<>(imageView);
    }

    public final void onShow() {
        final ImageView imageView = getImageView();
        // Nothing happens when no view is set, the view has been collected, or viewPager is null.
        if (imageView != null && viewPager != null) {
            viewPager.setImageShown(imageView, true);
        }
    }

    public final void onHide() {
        final ImageView imageView = getImageView();
        if (imageView != null && viewPager != null) {
            viewPager.setImageShown(imageView, false);
        }
    }
}
