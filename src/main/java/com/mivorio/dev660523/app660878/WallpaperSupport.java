package com.mivorio.dev660523.app660878;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What the platform offers for setting a wallpaper, decided from its version alone.
 */
final class WallpaperSupport {

    /**
     * The ATTACH_DATA route below API 9: the copy it hands on goes to the public Pictures
     * folder, which API 8 brought.
     */
    static boolean isSupportAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * From KitKat on, the system's wallpaper picker crops and sets an image itself.
     */
    static boolean hasWallpaperChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    static void openWallpaperChooser(final Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
