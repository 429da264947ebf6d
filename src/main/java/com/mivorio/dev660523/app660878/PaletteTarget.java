/*
 * Glide target that receives a decoded Palette and passes it to a PaletteCallback instead of
 * drawing into a view. The size it reports to Glide comes from the constructor; the public one
 * sets Integer.MIN_VALUE for both sides. Load start and failure are simply passed on to
 * BaseTarget.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    /**
     * Package-visible and non-final, so code in the package can replace or clear it after
     * construction.
     */
    PaletteCallback callback;
    /**
     * Fixed at construction and reported unchanged by every getSize call.
     */
    private final int targetWidth, targetHeight;

    public PaletteTarget(final PaletteCallback callback) {
        // Both sizes are Integer.MIN_VALUE; getSize throws unless Util.isValidDimensions accepts them.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(final PaletteCallback callback, final int width, final int height) {
        this.callback = callback;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    @Override
    public final void getSize(final SizeReadyCallback cb) {
        if (!Util.isValidDimensions(this.targetWidth, this.targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.targetWidth + " and height: " + this.targetHeight + ", either provide"
                    + " dimensions in the constructor or call override()");
        }
        // Glide waits for onSizeReady before starting the load, so the request only proceeds once
        // this call is made.
        cb.onSizeReady(this.targetWidth, this.targetHeight);
    }

    @Override
    public final void onResourceReady(final Object resource, final GlideAnimation glideAnimation) {
        // Assumes the load produces a Palette; a null callback drops the result.
        Palette palette = (Palette) resource;

        if (callback != null) {
            callback.onPaletteLoaded(palette);
        }
    }

    @Override
    public final void onLoadFailed(final Exception e, final Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onLoadStarted(final Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
