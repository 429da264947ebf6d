/*
 * Writes a Palette as a Java-serialized SerializablePalette, the format PaletteObjectDecoder reads
 * back. The result is true on success and false on an IOException.
 */
package com.mivorio.dev660523.app660878;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements ResourceEncoder {
    private static boolean writeSerialized(
            final Resource<Palette> resourcePalette, final OutputStream outputStream) {
        SerializablePalette sPalette = new SerializablePalette(resourcePalette.get());
        boolean written = false;
        try {
            // The ObjectOutputStream writes its header on creation and is never closed, so the
            // caller's stream stays open.
            ObjectOutputStream outputObj = new ObjectOutputStream(outputStream);
            outputObj.writeObject(sPalette);
            // flush pushes the object stream's buffered bytes into outputStream before true is
            // returned.
            outputObj.flush();
            written = true;
        } catch (IOException e) {
            written = false;
        }
        return written;
    }

    @Override
    public final String getId() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(final Object data, final OutputStream os) {
        return writeSerialized((Resource<Palette>) data, os);
    }
}
