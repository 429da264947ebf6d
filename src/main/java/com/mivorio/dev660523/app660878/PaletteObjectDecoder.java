/*
 * Reads a Palette back from the Java-serialized SerializablePalette that PaletteObjectEncoder
 * writes. The requested width and height are ignored.
 */
package com.mivorio.dev660523.app660878;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements ResourceDecoder {

    private static Resource<Palette> decodeSerialized(final InputStream inputStream) throws IOException {
        try {
            ObjectInputStream inputObj = new ObjectInputStream(inputStream);
            // SerializablePalette's readObject rebuilds the palette during this call.
            SerializablePalette sPalette = (SerializablePalette) inputObj.readObject();
            return new SimpleResource<>(sPalette.palette);
        } catch (Exception e) {
            // Any failure is rethrown as an IOException with the cause attached, including a
            // missing class or a cast error from unexpected content.
            throw new IOException("Cannot read palette", e);
        }
    }

    @Override
    public final Resource<Palette> decode(final Object inputStream, final int width, final int height) throws IOException {
        return decodeSerialized((InputStream) inputStream);
    }

    @Override
    public final String getId() {
        return PaletteObjectDecoder.class.getSimpleName();
    }
}
