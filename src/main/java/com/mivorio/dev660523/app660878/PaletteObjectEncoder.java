package com.mivorio.dev660523.app660878;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.f;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteObjectEncoder implements f {
    private static boolean writeSerialized(
            final l<b> resourcePalette, final OutputStream outputStream) {
        SerializablePalette sPalette = new SerializablePalette(resourcePalette.a());
        boolean written = false;
        try {
            // The stream is flushed but not closed, so the caller keeps ownership of os.
            ObjectOutputStream outputObj = new ObjectOutputStream(outputStream);
            outputObj.writeObject(sPalette);
            // Without flush, buffered object data might never reach os.
            outputObj.flush();
            written = true;
        } catch (IOException e) {
            // Any serialization failure reports false.
            written = false;
        }
        return written;
    }

    @Override
    public final String a() {
        return PaletteObjectEncoder.class.getSimpleName();
    }

    @Override
    public final boolean a(final Object data, final OutputStream os) {
        return writeSerialized((l<b>) data, os);
    }
}
