package com.mivorio.dev660523.app660878;

import android.graphics.drawable.Drawable;
import android.support.v7.d.b;

import com.bumptech.glide.f.a.c;
import com.bumptech.glide.f.b.a;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.h.h;

public final class PaletteTarget extends a {

    PaletteCallback callback;
    private final int targetWidth, targetHeight;

    public PaletteTarget(final PaletteCallback callback) {
        // Both sizes are Integer.MIN_VALUE; a(g) throws unless h.a accepts them.
        this(callback, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    private PaletteTarget(final PaletteCallback callback, final int width, final int height) {
        this.callback = callback;
        this.targetWidth = width;
        this.targetHeight = height;
    }

    @Override
    public final void a(final g cb) {
        // Sizes are fixed at construction, so every size request gives the same answer or the same
        // exception.
        if (!h.a(this.targetWidth, this.targetHeight)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.targetWidth + " and height: " + this.targetHeight + ", either provide"
                    + " dimensions in the constructor or call override()");
        }
        cb.a(this.targetWidth, this.targetHeight);
    }

    @Override
    public final void a(final Object resource, final c glideAnimation) {
        // Assumes the load produces a b; a null callback drops the result.
        b palette = (b) resource;

        if (callback != null) {
            callback.onPaletteLoaded(palette);
        }
    }

    @Override
    public final void a(final Exception e, final Drawable errorDrawable) {
        super.a(e, errorDrawable);
    }

    @Override
    public final void a(final Drawable placeholder) {
        super.a(placeholder);
    }
}
