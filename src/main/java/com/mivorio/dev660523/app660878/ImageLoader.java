package com.mivorio.dev660523.app660878;

import android.graphics.drawable.BitmapDrawable;

public interface ImageLoader {

    /**
     * Returns the asset's drawable when it is at hand; otherwise returns null and hands the
     * drawable to the callback, on the main thread, once it is loaded.
     */
    BitmapDrawable loadDrawable(String assetPath, Callback callback);

    interface Callback {
        void onImageLoaded(BitmapDrawable drawable);
    }
}
