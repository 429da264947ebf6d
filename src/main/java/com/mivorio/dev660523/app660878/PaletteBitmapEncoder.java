package com.mivorio.dev660523.app660878;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements f {
    private final f<b> paletteEncoder;

    public PaletteBitmapEncoder(final f<b> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(final l<b> resourcePalette, final OutputStream outputStream) {
        boolean written = false;
        try {
            // A leading 0 marks the cached form for PaletteBitmapDecoder; image bytes starting
            // with 0 would be read as a palette.
            outputStream.write(0);
            written = paletteEncoder.a(resourcePalette, outputStream);
        } catch (IOException e) {
            // A failed write gives false; the delegate's own false result passes through.
            written = false;
        }
        return written;
    }

    @Override
    public final String a() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(final Object data, final OutputStream os) {
        return encodePalette((l<b>) data, os);
    }
}
