/*
 * Makes a Palette serializable through custom writeObject and readObject. The stream holds the
 * swatch count, an RGB and population pair per swatch, then the target count and one settings key
 * per target. Reading rebuilds a Palette from those swatches and regenerates it for each target
 * whose key appears in the static paletteKeys map. Only the six standard targets and the eight
 * CustomTargets can come back; any other target is dropped on reading.
 */
package com.mivorio.dev660523.app660878;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Filled once in the static block. Two targets with identical settings would share a key, and
     * the map keeps the later put.
     */
    private static final Map<String, Target> paletteKeys = new HashMap<>();

    static {
        paletteKeys.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        paletteKeys.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        paletteKeys.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        paletteKeys.put(swatchKey(Target.MUTED), Target.MUTED);
        paletteKeys.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        paletteKeys.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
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
     * The only instance state. writeObject never calls defaultWriteObject, so this field is never
     * written directly.
     */
    Palette palette;

    public SerializablePalette(Palette palette) {
        super();
        this.palette = palette;
    }

    /**
     * Field order fixes the key format: exclusive, population and lightness weights, lightness
     * min/target/max, saturation weight, saturation min/target/max; reordering changes every key.
     */
    private static String swatchKey(final Target target) {
        // Key is built from the target's settings joined by underscores.
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());

        return sb.toString();
    }

    /**
     * Palette itself is not Serializable: its swatches are written as colour and population, and
     * its targets as their keys.
     */
    private void writeObject(final ObjectOutputStream out) throws IOException {
        final List<Palette.Swatch> swatches = palette.getSwatches();
        // Each list is preceded by its count so readObject knows how many entries follow. The
        // order here must match readObject exactly.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        final List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Rebuilds the palette from its swatches, with the targets whose keys are known.
     */
    private void readObject(final ObjectInputStream in) throws IOException {
        final List<Palette.Swatch> swatches = new ArrayList<>();
        // The count is read once as the loop start, so a zero or negative count reads no swatches.
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the first int is the colour and the
            // second the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        final Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            // An unknown key is skipped, but its bytes are already consumed, so the stream stays
            // aligned.
            final Target target = paletteKeys.get(in.readUTF());
            if (target != null) {
                builder.addTarget(target);
            }
        }
        // generate scores the stored swatches again, so the swatch chosen for each target is
        // recomputed rather than read back.
        palette = builder.generate();
    }
}
