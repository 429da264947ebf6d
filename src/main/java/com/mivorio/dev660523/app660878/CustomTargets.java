package com.mivorio.dev660523.app660878;

import android.support.v7.graphics.Target;

/**
 * The palette targets of the photo viewer, in the order the caption title prefers them: light
 * colours first, since the title stands on a dark gradient.
 */
final class CustomTargets {

    static final Target FIRST = build(0.55f, 0.74f, 1f, 0.35f, 1f, 1f);
    static final Target SECOND = build(0.55f, 0.74f, 1f, 0f, 0.3f, 0.4f);
    static final Target THIRD = build(0.3f, 0.5f, 0.7f, 0.35f, 1f, 1f);
    static final Target FOURTH = build(0.3f, 0.5f, 0.7f, 0f, 0.3f, 0.4f);
    static final Target FIFTH = build(0f, 0.26f, 0.45f, 0.35f, 1f, 1f);
    static final Target SIXTH = build(0f, 0.26f, 0.45f, 0f, 0.3f, 0.4f);
    static final Target SEVENTH = build(0.8f, 0.9f, 1f, 0f, 0.5f, 1f);
    static final Target EIGHTH = build(0f, 0.5f, 1f, 0f, 0.5f, 1f);

    private static Target build(final float minLightness, final float targetLightness,
            final float maxLightness, final float minSaturation, final float targetSaturation,
            final float maxSaturation) {
        // Weights that add up to exactly 1 come out of Palette's normalisation unchanged, so
        // SerializablePalette's keys are the same before and after a palette is generated.
        return new Target.Builder()
                .setMinimumLightness(minLightness)
                .setTargetLightness(targetLightness)
                .setMaximumLightness(maxLightness)
                .setMinimumSaturation(minSaturation)
                .setTargetSaturation(targetSaturation)
                .setMaximumSaturation(maxSaturation)
                .setSaturationWeight(0.25f)
                .setLightnessWeight(0.5f)
                .setPopulationWeight(0.25f)
                .build();
    }
}
