package com.mivorio.dev660523.app660878;

import android.graphics.Bitmap;
import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a cached palette or raw image bytes, told apart by the first byte.
 */
public class PaletteBitmapDecoder implements e {

    private final e<InputStream, b> paletteDecoder;
    private final e<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(
            final e<InputStream, b> paletteDecoder,
            final e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private l<b> decodePalette(final InputStream inputStream, final int width, final int height)
            throws IOException {
        InputStream input = inputStream;
        if (!input.markSupported()) {
            input = new BufferedInputStream(inputStream);
        }

        if (!input.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // One byte is peeked and then reset, so the chosen decoder sees the stream from its start.
        input.mark(1);
        // PaletteBitmapEncoder writes a leading 0, so any other first byte is treated as an image.
        boolean isBitmap = (input.read() != 0);
        input.reset();

        l<b> paletteResource = null;

        if (isBitmap) {
            l<Bitmap> bitmapResource = bitmapDecoder.a(input, width, height);
            try {
                Bitmap bitmap = bitmapResource.a();
                b.a builder = new b.a(bitmap)
                        .a()
                        .a(CustomTargets.FIRST)
                        .a(CustomTargets.SECOND)
                        .a(CustomTargets.THIRD)
                        .a(CustomTargets.FOURTH)
                        .a(CustomTargets.FIFTH)
                        .a(CustomTargets.SIXTH)
                        .a(CustomTargets.SEVENTH)
                        .a(CustomTargets.EIGHTH);

                b palette = builder.b();
                // If the first build yields an empty list, it is rebuilt with the builder's a list
                // cleared.
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    builder = new b.a(bitmap)
                            .a()
                            .a(CustomTargets.FIRST)
                            .a(CustomTargets.SECOND)
                            .a(CustomTargets.THIRD)
                            .a(CustomTargets.FOURTH)
                            .a(CustomTargets.FIFTH)
                            .a(CustomTargets.SIXTH)
                            .a(CustomTargets.SEVENTH)
                            .a(CustomTargets.EIGHTH);
                    builder.a.clear();
                    palette = builder.b();
                }
                paletteResource = new c_2<>(palette);
            } finally {
                // Runs even if building the palette throws.
                bitmapResource.c();
            }
        } else {
            // This should read values back out of the palette.
            int readMagic = input.read();
            // Reads back the 0 marker so paletteDecoder starts right after it.
            if (readMagic == 0) {
                paletteResource = paletteDecoder.a(input, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return paletteResource;
    }

    @Override
    public final l<b> a(
            final Object inputStream, final int width, final int height) throws IOException {
        // Width and height pass through to whichever decoder is chosen.
        return decodePalette((InputStream) inputStream, width, height);
    }

    @Override
    public final String a() {
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
