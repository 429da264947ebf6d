/*
 * Starts the given intent from the given activity, adding no flags and making no checks.
 */
package com.mivorio.dev660523.app660878;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    static void start(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }
}
