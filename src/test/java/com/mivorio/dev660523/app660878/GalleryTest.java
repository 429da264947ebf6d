/*
 * Robolectric tests of the grid screen Gallery101054. They cover the grid layout, thumbnails
 * loaded through ThemeProvider, sampling, opening the viewer, the long-press menu, sharing through
 * FileAssetProvider, and the wallpaper paths with their permission handling and fallbacks. start
 * registers LegacyMediaStore under the media authority before launching the activity and keeps it
 * in the static mediaStore so tests can read its rows. DeviceWallpaper replaces
 * WallpaperManager.setStream for the whole class. Expected bytes are read from the PHOTOS asset
 * folder, and work posted from background threads is drained with waitFor.
 */
package com.mivorio.dev660523.app660878;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryTest.DeviceWallpaper.class)
public class GalleryTest {

    /**
     * Asset folder of the photos, ending in a slash so file names can be appended directly.
     */
    static final String PHOTOS = "Gallery101054/gallery_660878_660523_101054/";

    /** Runs the main looper until the condition holds, for work that other threads hand to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 10 ms, about two seconds in all; each round drains the main looper
        // so posted callbacks run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static byte[] read(InputStream in) throws IOException {
        // Reads the given stream to its end and closes it, even when reading fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }

    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(PHOTOS + name));
    }

    /** Builds the context menu that a long press on the view opens. */
    static ContextMenuBuilder contextMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        // Runs the same path as a long press: the view's own menu code, then that of the activity
        // registered for it.
        view.createContextMenu(menu);
        return menu;
    }

    /**
     * Returns the first item of the group, or null when there is none. In these tests, group 1 is
     * the wallpaper item and group 3 is share.
     */
    static MenuItem itemOfGroup(Menu menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    /** The media store of a device with the storage of API 28: a row is a file, found by its path. */
    public static class LegacyMediaStore extends ContentProvider {
        final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only an _id column is returned; the path to look up is the first selection argument.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            if (paths.contains(args[0])) {
                // Row ids are the 1-based position in paths, so the first entry added is row 1.
                cursor.addRow(new Object[] {paths.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A new row records its _data path and gets the next id, which is the list size after
            // adding.
            paths.add(values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    static LegacyMediaStore mediaStore;

    static Gallery101054 start() {
        // A fresh provider for every start, under the media authority that MediaStore's Uris use.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        Gallery101054 activity = Robolectric.setupActivity(Gallery101054.class);
        // Drains the work that launching posted, such as the first thumbnail callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View cell(Gallery101054 activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // The position must already be laid out: nothing scrolls here, and a position off screen
        // has no view holder.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static MenuItem cellItem(Gallery101054 activity, int position, int group) {
        return itemOfGroup(contextMenu(cell(activity, position)), group);
    }

    @Test
    @Config(qualifiers = "w1000dp-h1800dp-mdpi")
    public void startShowsGridWithColumnsThatFillTheWidth() {
        Gallery101054 activity = start();
        assertTrue(activity.getSupportActionBar().isShowing());
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // At 1000 dp wide and mdpi, 4 columns of 250 px fill the width exactly, and each cell has
        // a 2 px decoration on every side.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery101054_photo_index_files).length,
                grid.getAdapter().getItemCount());
        assertEquals(250, cell(activity, 0).findViewById(R.id.thumbnail).getLayoutParams().width);
        Rect offsets = new Rect();
        grid.getLayoutManager().calculateItemDecorationsForChild(cell(activity, 0), offsets);
        assertEquals(new Rect(2, 2, 2, 2), offsets);
    }

    @Test
    public void thumbnailsArriveThroughTheLoaderAndKeepNewerImages() throws Exception {
        Gallery101054 activity = start();
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery101054_photo_index_files);
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView thumbnail = cell(activity, i).findViewById(R.id.thumbnail);
            // Thumbnails decode on ThemeProvider's thread, so each cell is waited for.
            waitFor(() -> thumbnail.getDrawable() != null);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            assertEquals(240, bitmap.getWidth());
            // A second request returns the very drawable the cell shows, so it came from the
            // cache; the null callback is never called on a hit.
            assertSame(thumbnail.getDrawable(), ThemeProvider.getInstance(activity).loadDrawable(PHOTOS + thumbnails[i], null));
            // Applying a delivered image clears the cell's tag.
            assertNull(thumbnail.getTag());
        }
        // A recycled cell waits for another photo: a late result for the old one is dropped.
        ImageView thumbnail = cell(activity, 0).findViewById(R.id.thumbnail);
        thumbnail.setTag(PHOTOS + thumbnails[1]);
        // ImageTagCallback compares its own path with the view's tag. The tag is still unchanged
        // afterwards, which shows the mismatched result was ignored.
        new ImageTagCallback(thumbnail, PHOTOS + thumbnails[0]).onImageLoaded(new BitmapDrawable());
        assertEquals(PHOTOS + thumbnails[1], thumbnail.getTag());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largePhotosAreSampledDownUntilBothSidesFit() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 2100x1000 JPEG comes out at 525x250, a quarter of each side.
        Bitmap.createBitmap(2100, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Bitmap sampled = BitmapSampler.decodeSampled(new ByteArrayInputStream(jpeg.toByteArray()));
        assertEquals(525, sampled.getWidth());
        assertEquals(250, sampled.getHeight());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        Gallery101054 activity = start();
        // Tapping cell 2 must pass 2 as the index_position extra and set CLEAR_TOP on the intent
        // to the viewer.
        cell(activity, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery101054_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void longPressMenuOffersWallpaperAndShare() {
        ContextMenuBuilder menu = contextMenu(cell(start(), 3));
        assertEquals("Photo", menu.getHeaderTitle().toString());
        assertEquals(2, menu.size());
        // Both items use the cell position, 3, as their item id, so the selection handler can tell
        // which photo was chosen.
        assertEquals(3, itemOfGroup(menu, 1).getItemId());
        assertEquals(3, itemOfGroup(menu, 3).getItemId());

        // With this manufacturer, PlatformCheck reports a restricted wallpaper, so the wallpaper
        // group disappears and share remains.
        ShadowBuild.setManufacturer("Amazon");
        menu = contextMenu(cell(start(), 3));
        assertNull(itemOfGroup(menu, 1));
        assertNotNull(itemOfGroup(menu, 3));
    }

    @Test
    public void shareSendsTheAssetThroughTheProvider() throws Exception {
        Gallery101054 activity = start();
        // Group 3 on cell 1 is share. The Uri sent is the provider authority followed by the asset
        // path, and reading it back must give the asset's bytes.
        assertTrue(activity.onContextItemSelected(cellItem(activity, 1, 3)));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev660523.app660878.provider.FileAssetProvider/" + PHOTOS + "orange_square.jpg",
                uri.toString());
        // getType and openInputStream both resolve to FileAssetProvider.
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
        assertArrayEquals(asset("orange_square.jpg"), read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // The permission is granted in advance, so the copy runs without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery101054 activity = start();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bird HD Wallpaper");
        // The first copy is already known to MediaStore, as after a scan; the second is entered.
        mediaStore.paths.add("unrelated.jpg");
        mediaStore.paths.add(new File(folder, "wallpaper.jpg").getAbsolutePath());
        String[] names = {"wallpaper.jpg", "wallpaper1.jpg"};
        // The existing path is row 2, after unrelated.jpg. Because wallpaper.jpg exists, the
        // second copy is named wallpaper1.jpg and is inserted as row 3.
        int[] rows = {2, 3};
        for (int i = 0; i < 2; i++) {
            // Group 1 on cell 4 is the wallpaper item, for the photo blue_ellipse.jpg.
            activity.onContextItemSelected(cellItem(activity, 4, 1));
            assertArrayEquals(asset("blue_ellipse.jpg"), read(new FileInputStream(new File(folder, names[i]))));
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            // The ATTACH_DATA intent points at the MediaStore row, not at the file itself.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + rows[i], attach.getData().toString());
        }
        // One row was added in all: the first copy was found by its path rather than inserted.
        assertEquals(3, mediaStore.paths.size());
    }

    @Test
    public void wallpaperAsksForStorageFirst() throws Exception {
        Gallery101054 activity = start();
        activity.onContextItemSelected(cellItem(activity, 5, 1));
        // Request code 2 is the code that onRequestPermissionsResult is then called with.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // A denial starts nothing and copies nothing.
        activity.onRequestPermissionsResult(2, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the pending choice for cell 5 goes ahead: purple_bar.jpg
        // is copied and the chooser is started.
        activity.onRequestPermissionsResult(2, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Bird HD Wallpaper/wallpaper.jpg");
        assertArrayEquals(asset("purple_bar.jpg"), read(new FileInputStream(copy)));
    }

    @Test
    public void wallpaperExplainsBeforeAskingWhenAndroidSaysSo() {
        // When a rationale should be shown, the explaining dialog comes first, and no request is
        // made until its positive button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        Gallery101054 activity = start();
        activity.onContextItemSelected(cellItem(activity, 0, 1));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The request is made from the dialog's click handling, so the looper is drained before
        // the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    /** A screen where no app takes the set-as chooser, as on a device without one. */
    public static class NoSetAsGallery extends Gallery101054 {
        @Override
        public void startActivity(Intent intent) {
            // Only the ATTACH_DATA chooser fails; other starts, such as the wallpaper picker,
            // still go through.
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (target != null && Intent.ACTION_ATTACH_DATA.equals(target.getAction())) {
                throw new ActivityNotFoundException();
            }
            super.startActivity(intent);
        }
    }

    static Activity startWithoutSetAs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        Gallery101054 activity = Robolectric.setupActivity(NoSetAsGallery.class);
        // Cell 0, red_circle.jpg, is chosen as wallpaper with storage already granted, so the app
        // falls back at once.
        activity.onContextItemSelected(cellItem(activity, 0, 1));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutSetAsTheWallpaperPickerOpens() {
        Intent chooser = shadowOf(startWithoutSetAs()).getNextStartedActivity();
        // At the default SDK level the fallback is the system wallpaper picker, opened through an
        // ACTION_SET_WALLPAPER chooser.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** The device's wallpaper service: it keeps the photo it is given, or fails when it is full. */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        static byte[] photo;
        static boolean full;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
            // Setting full makes setStream throw, as a device without room would.
            if (full) {
                throw new IOException("no room for a wallpaper");
            }
            photo = read(data);
            // A non-zero id tells the caller that the wallpaper was set.
            return 1;
        }
    }

    @Test
    public void withoutSetAsOrPickerTheWallpaperIsSetDirectly() throws Exception {
        // Below KitKat there is no wallpaper picker, so the app passes the photo to
        // WallpaperManager directly.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        // DeviceWallpaper's fields are static and keep their values between tests, so each test
        // sets full itself.
        DeviceWallpaper.full = false;
        Activity activity = startWithoutSetAs();
        assertArrayEquals(asset("red_circle.jpg"), DeviceWallpaper.photo);
        // Only the change this screen made is announced.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void failedWallpaperSaysSo() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN_MR2);
        DeviceWallpaper.full = true;
        Activity activity = startWithoutSetAs();
        // The IOException from setStream turns into this toast. Because nothing was set, the later
        // broadcast adds no further toast.
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void adSlotIsHiddenWhenNoUnitShows() {
        // None of the display units shows an ad, so AdBannerLoader hides the ad layout.
        assertEquals(View.GONE, start().findViewById(R.id.contentAdLayout).getVisibility());
    }
}
