/*
 * Decodes a Palette from a stream that holds either image data or a stored palette behind a zero
 * marker byte. The first byte is peeked. A non-zero byte means an image: bitmapDecoder turns it
 * into a bitmap, and a Palette is generated from it for the eight custom targets. A zero byte is
 * the marker PaletteBitmapEncoder writes; it is consumed, and paletteDecoder reads the rest.
 */
package com.mivorio.dev660523.app660878;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteBitmapDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteBitmapDecoder(
            final ResourceDecoder<InputStream, Palette> paletteDecoder,
            final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodePalette(final InputStream inputStream, final int width, final int height)
            throws IOException {
        InputStream input = inputStream;
        // Peeking needs mark/reset, so a stream without them is wrapped. From here on every read
        // must go through input, since the buffer may already hold bytes taken from the original
        // stream.
        if (!input.markSupported()) {
            input = new BufferedInputStream(inputStream);
        }

        if (!input.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A read limit of 1 covers the single byte read before reset.
        input.mark(1);
        // An empty stream returns -1, which also takes the image branch.
        boolean isBitmap = (input.read() != 0);
        input.reset();

        Resource<Palette> paletteResource = null;

        if (isBitmap) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(input, width, height);
            try {
                Bitmap bitmap = bitmapResource.get();
                // The default targets are cleared, so the palette is scored only for the eight
                // custom targets.
                Palette.Builder builder = new Palette.Builder(bitmap)
                        .clearTargets()
                        .addTarget(CustomTargets.FIRST)
                        .addTarget(CustomTargets.SECOND)
                        .addTarget(CustomTargets.THIRD)
                        .addTarget(CustomTargets.FOURTH)
                        .addTarget(CustomTargets.FIFTH)
                        .addTarget(CustomTargets.SIXTH)
                        .addTarget(CustomTargets.SEVENTH)
                        .addTarget(CustomTargets.EIGHTH);

                Palette palette = builder.generate();
                // If the filters drop every colour, the swatch list is empty and the palette is rebuilt
                // with the builder's filters cleared.
                if (palette.getSwatches().isEmpty()) {
                    builder = new Palette.Builder(bitmap)
                            .clearTargets()
                            .addTarget(CustomTargets.FIRST)
                            .addTarget(CustomTargets.SECOND)
                            .addTarget(CustomTargets.THIRD)
                            .addTarget(CustomTargets.FOURTH)
                            .addTarget(CustomTargets.FIFTH)
                            .addTarget(CustomTargets.SIXTH)
                            .addTarget(CustomTargets.SEVENTH)
                            .addTarget(CustomTargets.EIGHTH);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                paletteResource = new SimpleResource<>(palette);
            } finally {
                // The bitmap is needed only while the palette is generated, so its resource is
                // released even when generation throws.
                bitmapResource.recycle();
            }
        } else {
            // This should read values back out of the palette.
            int readMagic = input.read();
            // The peek already saw 0, so this read consumes the marker and paletteDecoder starts
            // at the payload.
            if (readMagic == 0) {
                paletteResource = paletteDecoder.decode(input, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }

        return paletteResource;
    }

    @Override
    public final Resource<Palette> decode(
            final Object inputStream, final int width, final int height) throws IOException {
        // The source is cast unchecked, so anything other than an InputStream throws
        // ClassCastException.
        return decodePalette((InputStream) inputStream, width, height);
    }

    @Override
    public final String getId() {
        // The simple class name is the id Glide uses for this decoder.
        return PaletteBitmapDecoder.class.getSimpleName();
    }
}
