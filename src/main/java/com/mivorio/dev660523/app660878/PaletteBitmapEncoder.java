/*
 * Writes a palette behind a single zero byte, which PaletteBitmapDecoder peeks for to tell stored
 * palettes from image data. The palette bytes themselves come from the wrapped paletteEncoder.
 */
package com.mivorio.dev660523.app660878;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteBitmapEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteBitmapEncoder(final ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    private boolean encodePalette(final Resource<Palette> resourcePalette, final OutputStream outputStream) {
        boolean written = false;
        try {
            // The marker must come before the payload so the decoder's one-byte peek finds it.
            outputStream.write(0);
            written = paletteEncoder.encode(resourcePalette, outputStream);
        } catch (IOException e) {
            // An IOException reports false instead of propagating.
            written = false;
        }
        return written;
    }

    @Override
    public final String getId() {
        return PaletteBitmapEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(final Object data, final OutputStream os) {
        // The data is cast unchecked and must be a Resource holding a Palette.
        return encodePalette((Resource<Palette>) data, os);
    }
}
