package com.mivorio.dev660523.app660878;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override // com.bumptech.glide.module.GlideModule
    public final void a(GlideBuilder builder) {
        // Decode images as 32-bit ARGB_8888 for full color, at higher memory cost.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
