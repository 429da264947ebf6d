/*
 * Finds where the running activity sits in the activity_000_classes string array, and handles the
 * options-menu actions that activities share. Activities call both static methods, passing
 * themselves in.
 */
package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {

    static int getActivityIndex(final Context context) {
        final String[] activityClasses = context.getResources().getStringArray(R.array.activity_000_classes);
        // The context's own runtime class is compared, so the context passed in must be the
        // activity itself and not an application context.
        final String currentClassName = context.getClass().getName();

        final String packageName = context.getPackageName() + ".";

        for (int position = 0, count = activityClasses.length;
             position < count;
             position++) {
            // Entries hold names relative to the package, so an entry "Foo" matches the class
            // named package name + ".Foo". The first match wins, and -1 means no entry matched.
            if (currentClassName.equals(packageName + activityClasses[position])) {
                return position;
            }
        }
        return -1;
    }

    static boolean onOptionsItemSelected(final AppCompatActivity activity, final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                return NavigationHelper.navigateUp(activity);
            case R.id.about:
                return NavigationHelper.showAbout(activity);
            default:
                // Any other item id returns false, so the item is not claimed here.
                return false;
        }
    }
}
