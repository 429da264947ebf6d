package com.mivorio.dev660523.app660878;

import android.os.Build;

final class PlatformCheck {

    /**
     * True on Amazon's devices, whose launchers ignore a wallpaper that an app sets.
     */
    static boolean isWallpaperRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
