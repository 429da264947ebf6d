package com.mivorio.dev660523.app660878;

import android.support.v7.d.b;

import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.e;
import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements e {

    /**
     * Reads one SerializablePalette as written by PaletteObjectEncoder; width and height are
     * ignored.
     */
    private static l<b> decodeSerialized(final InputStream inputStream) throws IOException {
        // Any failure, including a wrong class or a bad cast, is rethrown as IOException with the
        // cause kept.
        try {
            ObjectInputStream inputObj = new ObjectInputStream(inputStream);
            SerializablePalette sPalette = (SerializablePalette) inputObj.readObject();
            return new c_2<>(sPalette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final l<b> a(final Object inputStream, final int width, final int height) throws IOException {
        return decodeSerialized((InputStream) inputStream);
    }

    @Override
    public final String a() {
        return PaletteObjectDecoder.class.getSimpleName();
    }
}
