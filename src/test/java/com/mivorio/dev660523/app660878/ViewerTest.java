/*
 * Robolectric tests for the photo viewer activity, opened the same way the grid opens it when a
 * cell is tapped. The helpers open, page and panel find a page's views through the adapter's
 * fragments; PaletteTest reuses them too. The tests check page contents and the starting position.
 * They toggle captions across live pages, during a running slide and after recreation. They also
 * check the share and set-as-wallpaper menu items and the long-press context menu. Touch events
 * sent through touch and drag check that a double tap zooms, and that a drag pans a zoomed photo
 * until its right edge before the pager turns the page.
 */
package com.mivorio.dev660523.app660878;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.mivorio.dev660523.app660878.GalleryTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Indexed by pager position: the tests compare PHOTO_FILES[n] with the photo shown or shared
     * at position n, and the adapter's page count must equal this array's length.
     */
    static final String[] PHOTO_FILES = {"red_circle.jpg", "orange_square.jpg", "yellow_triangle.jpg",
            "green_diamond.jpg", "blue_ellipse.jpg", "purple_bar.jpg"};

    /** Opens the viewer as the grid does when a cell is tapped. */
    static ActivityController<Gallery101054_Content> open(int position) {
        Gallery101054 grid = start();
        // The click only records the intent the grid starts; that intent then builds and sets up
        // the viewer, and idling the main looper runs the work the setup posted before the caller
        // reads any page.
        cell(grid, position).performClick();
        ActivityController<Gallery101054_Content> viewer = Robolectric.buildActivity(
                Gallery101054_Content.class, shadowOf(grid).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    static View page(Gallery101054_Content viewer, int position) {
        // Takes the fragment the adapter holds for that position and returns its root view; the
        // tests only ask for the current page or a neighbouring one.
        PhotoViewerFragment fragment = (PhotoViewerFragment) viewer.adapter.fragments.get(position).get();
        return fragment.getView();
    }

    static SlidingPanel panel(Gallery101054_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.caption_panel);
    }

    @Test
    public void pagesShowPhotosWithTitlesAndCaptions() throws Exception {
        Gallery101054_Content viewer = open(3).get();
        assertEquals(3, viewer.viewPager.getCurrentItem());
        assertEquals(PHOTO_FILES.length, viewer.adapter.getCount());
        // The pager must have a 20-pixel margin between pages.
        assertEquals(20, viewer.viewPager.getPageMargin());
        View page = page(viewer, 3);
        assertEquals("Green diamond", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A placeholder photo: a green diamond.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, panel(viewer, 3).getVisibility());
        // assertSame requires the panel to use the one shared drawable instance from
        // GradientDrawableCache, not a copy.
        assertSame(GradientDrawableCache.getGradientDrawable(), panel(viewer, 3).getBackground());
        PhotoPagerImageView photo = page.findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
        // The photo loads off the main thread, so the test waits for the drawable first; the
        // decoded bitmap must be 960 pixels wide.
        assertEquals(960, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // A viewer started without a position in its intent opens at item 0.
        Gallery101054_Content plain = Robolectric.buildActivity(Gallery101054_Content.class,
                new Intent(RuntimeEnvironment.getApplication(), Gallery101054_Content.class)).setup().get();
        assertEquals(0, plain.viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        ActivityController<Gallery101054_Content> controller = open(2);
        Gallery101054_Content viewer = controller.get();
        // Hides captions while page 2 is current.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The current page slides and fades its panel out; the other live pages hide theirs at once.
        assertEquals(300, panel(viewer, 2).getAnimation().getDuration());
        assertNull(panel(viewer, 1).getAnimation());
        assertEquals(View.GONE, panel(viewer, 1).getVisibility());
        assertEquals(View.GONE, panel(viewer, 3).getVisibility());
        // Turned back on from the next page before page 2's slide has ended: the slide is dropped.
        viewer.viewPager.setCurrentItem(3, false);
        shadowOf(viewer).clickMenuItem(R.id.captions);
        // Idling for one second outlasts the 300 ms slide; page 2 is still visible afterwards,
        // which shows the cancelled slide did not finish by hiding it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel(viewer, 2).getVisibility());
        // Captions are turned off again before moving to page 5, so page 5 must pick up the off
        // state and not keep the default.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        viewer.viewPager.setCurrentItem(5, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel(viewer, 5).getVisibility());

        // After recreation, captions stay off on whatever page is current, and one click of the
        // captions item turns them back on.
        viewer = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel(viewer, viewer.viewPager.getCurrentItem()).getVisibility());
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, panel(viewer, viewer.viewPager.getCurrentItem()).getVisibility());
    }

    @Test
    public void optionsMenuSharesAndSetsTheCurrentPhoto() throws Exception {
        Gallery101054_Content viewer = open(1).get();
        viewer.viewPager.setCurrentItem(4, false);
        shadowOf(viewer).clickMenuItem(R.id.share);
        // Share starts a chooser; the real ACTION_SEND intent is wrapped in its EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The page is current at position 4, so the shared stream must point at blue_ellipse.jpg.
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + PHOTO_FILES[4]));

        // Write permission is granted first, so setting the wallpaper can copy the photo to shared
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bird HD Wallpaper/wallpaper.jpg");
        // The copy must be byte-for-byte identical to the asset for the current photo.
        assertArrayEquals(asset(PHOTO_FILES[4]), read(new FileInputStream(copy)));
    }

    @Test
    public void longPressOnThePhotoOpensTheContextMenu() {
        Gallery101054_Content viewer = open(5).get();
        ContextMenuBuilder menu = contextMenu(page(viewer, 5).findViewById(R.id.photo));
        assertEquals("Photo", menu.getHeaderTitle().toString());
        // Items are found by group id: the group 1 item starts an activity once permission is
        // granted, and the group 3 item shares the photo.
        assertNotNull(itemOfGroup(menu, 1));
        MenuItem share = itemOfGroup(menu, 3);
        // onContextItemSelected returns true when it handles the share item; the shared stream is
        // PHOTO_FILES[5], the current page.
        assertTrue(viewer.onContextItemSelected(share));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + PHOTO_FILES[5]));

        shadowOf(viewer).grantPermissions(WRITE_EXTERNAL_STORAGE);
        viewer.onContextItemSelected(itemOfGroup(menu, 1));
        assertNotNull(shadowOf(viewer).getNextStartedActivity());
    }

    static void touch(View view, long downTime, long time, int action, float x) {
        // Builds a one-pointer event at a fixed y of 200 with no meta state, and recycles it after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, 200, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drag(View view, float fromX, float toX) {
        // Sends a down, then four moves at evenly spaced x and 20 ms apart, then an up at 100 ms,
        // and idles the looper. For example, 250 to 150 moves through 225, 200, 175 and 150.
        long t = SystemClock.uptimeMillis();
        touch(view, t, t, MotionEvent.ACTION_DOWN, fromX);
        for (int i = 1; i <= 4; i++) {
            touch(view, t, t + 20 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4);
        }
        touch(view, t, t + 100, MotionEvent.ACTION_UP, toX);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doubleTapZoomsAndADragPansInsteadOfTurningThePage() throws Exception {
        Gallery101054_Content viewer = open(2).get();
        PhotoPagerImageView photo = page(viewer, 2).findViewById(R.id.photo);
        waitFor(() -> photo.getDrawable() != null);
        assertSame(photo, viewer.viewPager.currentPhotoView);
        // Before zooming, the photo reports that it cannot scroll right, so the pager may turn the
        // page.
        assertFalse(photo.canScrollHorizontally(1));

        long t = SystemClock.uptimeMillis();
        // Two taps at the same x, with the second starting 150 ms after the first, form a double
        // tap that must zoom the photo to 2x.
        touch(photo, t, t, MotionEvent.ACTION_DOWN, 160);
        touch(photo, t, t + 50, MotionEvent.ACTION_UP, 160);
        touch(photo, t + 150, t + 150, MotionEvent.ACTION_DOWN, 160);
        touch(photo, t + 150, t + 200, MotionEvent.ACTION_UP, 160);
        assertEquals(2f, photo.getZoom(), 0.01f);
        assertTrue(photo.canScrollHorizontally(1));

        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        // The drag goes to the pager, not the photo. The page must stay at 2 while the photo's x
        // translation (matrix index 2) decreases, so the photo pans left.
        drag(viewer.viewPager, 250, 150);
        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertTrue(after[2] < before[2]);

        // Panned to its right edge, the photo lets the pager turn the page.
        for (int i = 0; i < 10 && photo.canScrollHorizontally(1); i++) {
            drag(viewer.viewPager, 300, 20);
        }
        assertEquals(2, viewer.viewPager.getCurrentItem());
        // Once the photo cannot scroll right any more, the same drag turns the pager to page 3.
        drag(viewer.viewPager, 300, 20);
        assertEquals(3, viewer.viewPager.getCurrentItem());
    }
}
