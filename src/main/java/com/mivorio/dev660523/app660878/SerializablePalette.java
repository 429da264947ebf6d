package com.mivorio.dev660523.app660878;

import android.support.v7.d.b;
import android.support.v7.d.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Maps a key from each target's settings to that target; targets with equal settings share a
     * key, and the later put wins.
     */
    private static final Map<String, c> paletteKeys = new HashMap<>();

    static {
        paletteKeys.put(swatchKey(c.b), c.b);
        paletteKeys.put(swatchKey(c.a), c.a);
        paletteKeys.put(swatchKey(c.c), c.c);
        paletteKeys.put(swatchKey(c.e), c.e);
        paletteKeys.put(swatchKey(c.f), c.f);
        paletteKeys.put(swatchKey(c.d), c.d);
        paletteKeys.put(swatchKey(CustomTargets.FIRST), CustomTargets.FIRST);
        paletteKeys.put(swatchKey(CustomTargets.SECOND), CustomTargets.SECOND);
        paletteKeys.put(swatchKey(CustomTargets.THIRD), CustomTargets.THIRD);
        paletteKeys.put(swatchKey(CustomTargets.FOURTH), CustomTargets.FOURTH);
        paletteKeys.put(swatchKey(CustomTargets.FIFTH), CustomTargets.FIFTH);
        paletteKeys.put(swatchKey(CustomTargets.SIXTH), CustomTargets.SIXTH);
        paletteKeys.put(swatchKey(CustomTargets.SEVENTH), CustomTargets.SEVENTH);
        paletteKeys.put(swatchKey(CustomTargets.EIGHTH), CustomTargets.EIGHTH);
    }

    /**
     * The only instance field of this class.
     */
    b palette;

    public SerializablePalette(b palette) {
        super();
        this.palette = palette;
    }

    /**
     * Field order fixes the key format, j_i[2]_i[1]_h[0]_h[1]_h[2]_i[0]_g[0]_g[1]_g[2]; reordering
     * changes every key.
     */
    private static String swatchKey(final c swatch) {
        // Key is built from the target's settings joined by underscores.
        StringBuilder sb = new StringBuilder();
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);

        return sb.toString();
    }
}
