package com.mivorio.dev660523.app660878;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the content layout, shows Up where the screen has a parent, and
 * adds the About item to the options menu, with every menu icon tinted to suit the action bar.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Compares an option with the app's configured navigation option (R.string.navigation_option).
     */
    public static class OptionHelper {
        public final boolean hasOption(final Context context, final String option) {
            return context.getString(R.string.navigation_option).equals(option);
        }
    }

    protected abstract void setContentLayout();

    public abstract String[] getActivityClasses();

    protected boolean checkOption() {
        return false;
    }

    protected boolean isTopLevel() {
        return true;
    }

    protected boolean isContentActivity() {
        return false;
    }

    protected final void initializeContent() {
        setContentLayout();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && (isContentActivity() || (!isTopLevel() && !checkOption()))) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_options_menu, menu);
        // Icons are drawn for a light background; the action bar's own text colour keeps them
        // readable on its background.
        final ActionBar actionBar = getSupportActionBar();
        final TypedArray attrs = (actionBar != null ? actionBar.getThemedContext() : this)
                .obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        final int color = attrs.getColor(0, Color.WHITE);
        attrs.recycle();
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintMenuIcon(menu.getItem(i), color);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return ActivityHelper.onOptionsItemSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
