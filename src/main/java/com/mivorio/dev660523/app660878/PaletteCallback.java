/*
 * Receives the Palette that a PaletteTarget delivers when its load completes.
 */
package com.mivorio.dev660523.app660878;

import android.support.v7.graphics.Palette;

public interface PaletteCallback {
    void onPaletteLoaded(Palette palette);
}
