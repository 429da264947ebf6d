/*
 * Robolectric tests of the action bar shared by the grid screen, Gallery101054, and the viewer,
 * Gallery101054_Content. They cover Up navigation, the About dialog, menu icon tinting, the
 * activity index and TintableImageView's tint. Screens are started through GalleryTest.start and
 * ViewerTest.open. Menus come from optionsMenu, which runs the activity's own onCreateOptionsMenu
 * on a RoboMenu. NATIVE graphics mode draws for real, so icon pixels can be read back.
 */
package com.mivorio.dev660523.app660878;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionBarTest {

    static Menu optionsMenu(Activity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Checks the bit that setDisplayHomeAsUpEnabled(true) sets on the support action bar.
     */
    static boolean showsUp(MivorioActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void upReturnsFromTheViewerToTheGrid() {
        Gallery101054 grid = GalleryTest.start();
        // The configured navigation option is none, and the grid shows no Up.
        assertTrue(new MivorioActivity.OptionHelper().hasOption(grid, "none"));
        assertFalse(new MivorioActivity.OptionHelper().hasOption(grid, "tabs"));
        assertFalse(showsUp(grid));

        Gallery101054_Content viewer = ViewerTest.open(1).get();
        assertTrue(showsUp(viewer));
        // Home goes through onOptionsItemSelected, and the asserts below expect what navigateUp
        // does: the grid is started with CLEAR_TOP and the viewer finishes.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery101054.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aboutShowsTheAppNameAndVersionOnBothScreens() {
        for (Activity activity : new Activity[] {GalleryTest.start(), ViewerTest.open(0).get()}) {
            assertNotNull(optionsMenu(activity).findItem(R.id.about));
            shadowOf(activity).clickMenuItem(R.id.about);
            // The click is handled through the main looper, so it is drained before the latest
            // dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog about = ShadowDialog.getLatestDialog();
            // The title is app_name, and the message is about_version filled in with the package's
            // version name.
            assertEquals("Bird HD Wallpaper", ((TextView) about.findViewById(R.id.alertTitle)).getText().toString());
            assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
        }
    }

    @Test
    public void menuIconsTakeTheActionBarTextColour() {
        // The share icon is drawn into a bitmap to check the tint as pixels: with the action bar's
        // textColorPrimary the centre pixel must be opaque white.
        Drawable icon = optionsMenu(ViewerTest.open(0).get()).findItem(R.id.share).getIcon();
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(24, 24));
    }

    @Test
    public void activityIndexFollowsTheClassList() {
        // Indices follow the order of getActivityClasses: the grid is 0 and the viewer is 1, and
        // an activity outside the list gives -1.
        assertEquals(0, ActivityHelper.getActivityIndex(GalleryTest.start()));
        assertEquals(1, ActivityHelper.getActivityIndex(ViewerTest.open(0).get()));
        assertEquals(-1, ActivityHelper.getActivityIndex(Robolectric.buildActivity(Activity.class).create().get()));
    }

    /**
     * The tint is expected to be a SRC_IN PorterDuff filter, whose colour replaces the drawable's
     * colour while keeping its alpha.
     */
    static int tint(TintableImageView view) {
        PorterDuffColorFilter filter = (PorterDuffColorFilter) view.getColorFilter();
        assertEquals(PorterDuff.Mode.SRC_IN, filter.getMode());
        return filter.getColor();
    }

    @Test
    public void tintableImageViewTintsWithItsAttribute() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TintableImageView inline = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "#FF0000").build());
        assertEquals(Color.RED, tint(inline));

        // A colour state list reference makes the tint follow the drawable state, so disabling the
        // view must switch the filter to the list's colour for that state, which differs from the
        // enabled one.
        TintableImageView stateful = new TintableImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
        ColorStateList list = activity.getColorStateList(android.R.color.primary_text_light);
        int enabled = tint(stateful);
        assertEquals(list.getColorForState(stateful.getDrawableState(), 0), enabled);
        stateful.setEnabled(false);
        assertEquals(list.getColorForState(stateful.getDrawableState(), 0), tint(stateful));
        assertNotEquals(enabled, tint(stateful));
    }
}
