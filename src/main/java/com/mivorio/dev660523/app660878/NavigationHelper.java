/*
 * Carries out the Up and About actions for any activity. navigateUp starts the parent that the
 * manifest names, with FLAG_ACTIVITY_CLEAR_TOP, and then finishes the current screen. showAbout
 * opens a dialog with the app name and the package's version name. Both return true, the value an
 * options-item handler uses to mark the item as consumed.
 */
package com.mivorio.dev660523.app660878;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;

final class NavigationHelper {

    /**
     * Goes to the parent activity named in the manifest, or just finishes when there is none.
     */
    static boolean navigateUp(final Activity activity) {
        final Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (upIntent != null) {
            // With CLEAR_TOP, a parent that is already in the task is brought forward and
            // everything above it is cleared, instead of a second copy being stacked on top.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(upIntent);
        }
        // The activity finishes even when there is no parent, so Up always leaves this screen.
        activity.finish();
        return true;
    }

    /**
     * Shows the app's name and version.
     */
    static boolean showAbout(final Activity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, the version is left empty and the dialog still
            // opens.
            version = "";
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
