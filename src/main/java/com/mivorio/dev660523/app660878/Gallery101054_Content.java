/*
 * Shows the photo assets listed in a string-array resource as swipeable pages, one fragment per
 * photo, with menus for sharing, toggling captions and setting the current photo as wallpaper. The
 * pager adapter builds each page from parallel file, title and caption arrays. It also keeps weak
 * references to live fragments, so the activity can switch captions on pages that already exist.
 * Setting a wallpaper first goes through the storage-write permission. It then copies the asset
 * into the public Pictures folder, finds or adds it in the media store and offers an attach-data
 * chooser, with direct WallpaperManager paths as fallbacks. A receiver registered in onCreate and
 * unregistered in onDestroy shares the wallpaperSetPending flag with those direct paths. It uses
 * the flag to show a success toast only for wallpaper changes this activity started.
 */
package com.mivorio.dev660523.app660878;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery101054_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this activity shares it; in this class only checkOption reads
     * it.
     */
    private static MivorioActivity.OptionHelper helper = new MivorioActivity.OptionHelper();
    PhotoPagerAdapter adapter;
    PhotoViewPager viewPager;
    int activityIndex = -1;
    /**
     * Set to 2 before any permission request; onRequestPermissionsResult handles only request code
     * 2, so the two must stay equal.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean startAtIndexPosition = true;
    /**
     * Evaluated once when the activity object is built; it gates both menus and setWallpaper.
     */
    private boolean canSetWallpaper = !PlatformCheck.isWallpaperRestricted();
    private boolean canShare = true;
    private boolean canShowCaptions = true;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private PhotoZoomController zoomController = null;
    /**
     * Set just before a direct WallpaperManager.setStream and cleared on failure or by the change
     * receiver, so only wallpaper changes started here produce the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Current caption visibility, starting from canShowCaptions and handed to every new page
     * fragment.
     */
    private boolean showCaptions = canShowCaptions;
    /**
     * Null until onCreate fills it; getItem passes it to each new page fragment.
     */
    private ThemeProvider imageLoader = null;

    /**
     * Copies the asset for a page into the shared Pictures subfolder and returns its file Uri, or
     * null when the index has no asset path. For a wallpaper the base name becomes "wallpaper" and
     * keeps the asset's extension; otherwise the asset's own name is used. uniqueFilePath then
     * picks a free name, so an asset "bird.jpg" copied as wallpaper lands at "wallpaper.jpg", or
     * at "wallpaper1.jpg" if that file already exists.
     */
    private Uri copyAssetToPictures(int index, boolean isWallpaper) {
        Uri uri;
        File outFile;
        String assetPath = getPhotoAssetPath(index);
        if (assetPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }
        String fn = assetUri.getLastPathSegment();
        String ext = fn.substring(fn.lastIndexOf("."));
        if (isWallpaper) {
            if (fn == null || "".equals(fn)) {
                fn = "wallpaper";
                ext = ".jpg";
            } else {
                ext = fn.substring(fn.lastIndexOf("."));
                fn = "wallpaper";
            }
        } else if (fn == null || "".equals(fn)) {
            fn = "image";
            ext = ".jpg";
        }
        File destDir;
        // From API 8 the public Pictures directory comes from the platform; older versions build
        // the same path by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Bird HD Wallpaper");
        } else {
            destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Bird HD Wallpaper");
        }
        if (!destDir.exists()) {
            // The folder chain must exist before uniqueFilePath probes for free names and the copy
            // opens an output stream in it.
            destDir.mkdirs();
        }
        String outPath = destDir.getAbsolutePath();
        if (outPath != null) {
            outPath = uniqueFilePath(outPath, fn, ext);
        }
        if (outPath != null) {
            uri = Uri.parse(outPath);
            if (uri != null) {
                outFile = new File(uri.getPath());
            } else {
                outFile = null;
            }
        } else {
            uri = null;
            outFile = null;
        }
        // Copy errors are logged, not rethrown, and a partial copy is deleted, so the Uri comes
        // back even when no file was written. Callers must check that the file exists.
        if (outFile != null) {
            try {
                copyAsset(getResources().getAssets().openFd(assetPath), outFile);
                // Asks the media scanner to index the new file; the broadcast is handled
                // asynchronously, so setWallpaper's later lookup may not find it and has its own
                // insert branch.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            } catch (IOException e) {
                e.printStackTrace();
                outFile.delete();
            }
        }
        return uri;
    }

    // Appends a counter to the base name until no file with that name exists in the directory.
    private static String uniqueFilePath(String directory, String basename, String extension) {
        String filePath = basename + extension;
        File fn = new File(directory, filePath);
        int count = 0;
        while (fn.exists()) {
            count++;
            filePath = basename + count + extension;
            fn = new File(directory, filePath);
        }
        return "file://" + directory + File.separator + filePath;
    }

    /**
     * Does nothing for positions outside the adapter's range, which covers position + 1 past the
     * last page from onPageScrolled. instantiateItem returns the fragment already held for that
     * position, or creates one through getItem and records it in the adapter's weak map.
     */
    private void setFragmentCaptions(int index, boolean showCaptions, boolean animate) {
        if (index < 0 || index >= this.adapter.getCount()) {
            return;
        }
        PhotoViewerFragment fragment = (PhotoViewerFragment) this.adapter.instantiateItem(this.viewPager, index);
        if (fragment != null) {
            fragment.setCaptionVisible(showCaptions, animate);
        }
    }

    /**
     * Streams the asset in 8 KB chunks until read returns -1. The streams are closed in the
     * finally block, and any IOException is printed and rethrown to copyAssetToPictures, which
     * deletes the partial file.
     */
    private static void copyAsset(AssetFileDescriptor afd, File outFile) throws IOException {
        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;
        byte[] buf = new byte[8192];
        try {
            bin = new BufferedInputStream(afd.createInputStream());
            bout = new BufferedOutputStream(new FileOutputStream(outFile));
            while (true) {
                int read = bin.read(buf);
                if (read == -1) {
                    break;
                }
                // Only the count actually read is written, since the last chunk is usually shorter
                // than the buffer.
                bout.write(buf, 0, read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (bin != null) {
                    bin.close();
                }
                if (bout != null) {
                    bout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns a chooser wrapping an ACTION_SEND of type image/jpeg, or null when sharing is off or
     * the index has no asset. The stream Uri is the app's file-asset provider authority followed
     * by the full asset path, so the receiving app reads the photo through that provider rather
     * than from storage.
     */
    private Intent createShareIntent(int index) {
        if (!this.canShare) {
            return null;
        }
        Intent intent = null;
        if (this.canShare) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String path = getPhotoAssetPath(index);
            if (path == "") {
                intent = null;
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660523.app660878.provider.FileAssetProvider/" + path));
            }
        }
        if (intent != null) {
            return Intent.createChooser(intent, getString(R.string.share_using));
        }
        return null;
    }

    /**
     * Maps a page index to its path under the gallery asset folder, using the same prefix as
     * getItem. It returns "" for an index outside the photo-files array; for example, index 0 with
     * entry "a.jpg" gives the folder prefix plus "a.jpg".
     */
    private String getPhotoAssetPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery101054_photo_files);
        if (index >= 0 && index < photoFiles.length && photoFiles[index] != "") {
            return "Gallery101054/gallery_660878_660523_101054/" + photoFiles[index];
        }
        return "";
    }

    /**
     * On Gingerbread and later, or when WallpaperSupport reports support, this copies the asset to
     * Pictures and looks up its media-store id by file path. If there is no row but the file
     * exists, it inserts one, then offers an ATTACH_DATA chooser for the resulting content Uri. If
     * no activity can take that chooser, it opens the wallpaper chooser when one exists; otherwise
     * it streams the asset straight into WallpaperManager. Older devices without support always
     * take the direct WallpaperManager path.
     */
    private void setWallpaper(int index) {
        if (!this.canSetWallpaper) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isSupportAvailable()) {
            if (this.canSetWallpaper) {
                String path = getPhotoAssetPath(index);
                if (path != "") {
                    Uri uri = copyAssetToPictures(index, this.canSetWallpaper);
                    File file = new File(uri.getPath());
                    String filePath = file.getAbsolutePath();
                    // The lookup matches the "_data" column against the absolute file path; the
                    // scan requested during the copy may not have run yet, hence the insert branch
                    // below.
                    Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
                    Uri imageUri = null;
                    if (cur != null && cur.moveToFirst()) {
                        int imageID = cur.getInt(cur.getColumnIndex("_id"));
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageID));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", filePath);
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cur != null) {
                        cur.close();
                    }
                    if (imageUri != null) {
                        Intent editIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        editIntent.setDataAndType(imageUri, "image/*");
                        editIntent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(editIntent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached only when no activity resolves the chooser; the wallpaper
                            // chooser is tried before setting the stream directly.
                            if (WallpaperSupport.hasWallpaperChooser()) {
                                WallpaperSupport.openWallpaperChooser(this);
                            } else {
                                try {
                                    if (path != "") {
                                        try (InputStream wallpaperStream = getResources().getAssets().open(path)) {
                                            // The flag must be true before setStream so the
                                            // WALLPAPER_CHANGED broadcast that follows finds it
                                            // and shows the success toast.
                                            this.wallpaperSetPending = true;
                                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            wallpaperManager.setStream(wallpaperStream);
                                        } catch (IOException e2) {
                                            this.wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException e3) {
                                }
                            }
                        }
                    }
                }
            }
        } else if (this.canSetWallpaper) {
            // Devices below Gingerbread without the support helper set the wallpaper straight from
            // the asset stream, with no copy to storage or chooser.
            String path = getPhotoAssetPath(index);
            if (path != "") {
                try (InputStream wallpaperStream = getResources().getAssets().open(path)) {
                    this.wallpaperSetPending = true;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    wallpaperManager.setStream(wallpaperStream);
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is already granted, goes straight to setWallpaper for the
     * current page. Otherwise it shows a rationale dialog whose OK button requests the permission,
     * or requests it at once. A grant comes back through onRequestPermissionsResult with code 2,
     * which calls setWallpaper again.
     */
    private void requestWallpaperPermission() {
        DialogInterface.OnClickListener listener;
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(this.viewPager.getCurrentItem());
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            String alertMessage = getString(R.string.file_save_permission_request);
            listener = new DialogInterface.OnClickListener() {
                @Override // android.content.DialogInterface.OnClickListener
                public final void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // Only the positive button requests the permission; any other
                            // button just dismisses the dialog.
                            ActivityCompat.requestPermissions(Gallery101054_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery101054_Content.this.permissionRequestCode);
                            return;
                        default:
                            return;
                    }
                }
            };
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(alertMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create();
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
        }
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected final boolean checkOption() {
        return helper.hasOption(this, "none");
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Both the page being dragged and its right-hand neighbour get the current caption state
        // without animation, so a page sliding into view already matches showCaptions.
        setFragmentCaptions(position, this.showCaptions, false);
        setFragmentCaptions(position + 1, this.showCaptions, false);
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        this.viewPager.currentPhotoView = null;
        setFragmentCaptions(position, this.showCaptions, false);
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected final boolean isContentActivity() {
        return true;
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override // android.app.Activity
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = false;
        int currentPosition = this.viewPager.getCurrentItem();
        if (currentPosition == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (this.canSetWallpaper) {
                    requestWallpaperPermission();
                }
                handled = true;
                break;
            case 2:
                handled = true;
                break;
            case 3:
                if (this.canShare) {
                    Intent intent = createShareIntent(currentPosition);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                handled = true;
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return handled;
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeContent();
        // A saved caption state takes priority over the canShowCaptions default.
        if (savedInstanceState != null) {
            // The key defaults to true when the bundle lacks it, the same default
            // onRestoreInstanceState uses.
            this.showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.showCaptions = this.canShowCaptions;
        }
        this.imageLoader = ThemeProvider.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the activity's whole lifetime so a WALLPAPER_CHANGED broadcast arriving
        // after setStream can still clear wallpaperSetPending.
        registerReceiver(this.wallpaperReceiver, filter);
        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        this.viewPager = findViewById(R.id.pager);
        // 20 dp is converted to pixels for the gap between pages; at a density of 2.0 this gives
        // 40 px.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.startAtIndexPosition) {
            int initialIndex = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                initialIndex = bundle.getInt("index_position", -1);
            }
            // A missing extra or -1 leaves the pager on its first page; any other value jumps
            // there without the scroll animation.
            if (initialIndex != -1) {
                this.viewPager.setCurrentItem(initialIndex, false);
            }
        }
        AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacements.Placement.CONTENT);
    }

    @Override // android.view.View.OnCreateContextMenuListener
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The group ids given here (1 for wallpaper, 3 for share) are what onContextItemSelected
        // switches on, so both places must change together.
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.canSetWallpaper) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (this.canShare) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override // android.app.Activity
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.canShowCaptions) {
                menu.removeItem(R.id.captions);
            }
            if (!this.canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.canShare) {
            MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuItem != null) {
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (menuItem != null) {
                    menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The current page fades its captions. Other live fragments switch without animation,
            // and entries whose fragment was collected are skipped. Pages created later read
            // showCaptions in getItem.
            case R.id.captions:
                this.showCaptions = !this.showCaptions;
                int index = this.viewPager.getCurrentItem();
                setFragmentCaptions(index, this.showCaptions, true);
                for (int i = 0; i < this.adapter.getCount(); i++) {
                    // The map is filled by instantiateItem; a reference cleared by destroyItem or
                    // collected by the GC returns null and that page is skipped.
                    WeakReference<Fragment> fragRef = this.adapter.fragments.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment) (fragRef != null ? fragRef.get() : null);
                    if (i != index && fragment != null) {
                        fragment.setCaptionVisible(this.showCaptions, false);
                    }
                }
                break;
            case R.id.share:
                Intent shareIntent = createShareIntent(this.viewPager.getCurrentItem());
                startActivity(shareIntent);
                break;
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity, android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Only an explicit grant continues to set the wallpaper; a denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(this.viewPager.getCurrentItem());
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override // android.app.Activity
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to true when the key is absent, matching onCreate, so both restore paths
            // agree on the caption state.
            this.showCaptions = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Saved under "CaptionState", the key that onCreate and onRestoreInstanceState read
            // back.
            savedInstanceState.putBoolean("CaptionState", this.showCaptions);
        }
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected void onStart() {
        super.onStart();
    }

    @Override // com.mivorio.dev660523.app660878.MivorioActivity
    protected void onStop() {
        super.onStop();
    }

    /**
     * One page per entry in the photo-files array; the base adapter destroys off-screen fragments
     * and keeps their saved state. The weak map lets the activity reach pages that are still alive
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Position to a weak reference to the fragment last instantiated there; destroyItem clears
         * the reference but leaves the entry in place.
         */
        Map<Integer, WeakReference<Fragment>> fragments;

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new HashMap<>();
        }

        @Override // android.support.v4.app.FragmentStatePagerAdapter, android.support.v4.view.PagerAdapter
        public final int getCount() {
            // Reads the resource array on every call, so the page count always equals the number
            // of photo file entries.
            return Gallery101054_Content.this.getResources().getStringArray(R.array.Gallery101054_photo_files).length;
        }

        @Override // android.support.v4.app.FragmentStatePagerAdapter
        public final Fragment getItem(int position) {
            PhotoViewerFragment photoViewerFragment = null;
            Resources res = Gallery101054_Content.this.getResources();
            if (res == null) {
                return null;
            }
            String[] photoFiles = res.getStringArray(R.array.Gallery101054_photo_files);
            String[] photoTitles = res.getStringArray(R.array.Gallery101054_photo_titles);
            String[] photoCaptions = res.getStringArray(R.array.Gallery101054_photo_captions);
            if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                String assetPath = "Gallery101054/gallery_660878_660523_101054/" + photoFiles[position];
                photoViewerFragment = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], Gallery101054_Content.this.showCaptions, Gallery101054_Content.this.imageLoader);
            }
            return photoViewerFragment;
        }

        @Override // android.support.v4.app.FragmentStatePagerAdapter, android.support.v4.view.PagerAdapter
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base class returns the fragment already held for the position or creates one
            // through getItem; any older reference for that position is cleared and replaced.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
                WeakReference<Fragment> weakReference = this.fragments.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                this.fragments.put(position, new WeakReference<>(fragment));
            }
            return obj;
        }

        @Override // android.support.v4.app.FragmentStatePagerAdapter, android.support.v4.view.PagerAdapter
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> weakReference = this.fragments.get(position);
            if (weakReference != null) {
                // Clearing the reference makes later lookups for this position return null until
                // the page is instantiated again.
                weakReference.clear();
            }
        }
    }

    /**
     * Shows the success toast only while wallpaperSetPending is set; wallpaper changes from the
     * chooser path or from other apps never set it and pass silently.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            if (Gallery101054_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery101054_Content.this.wallpaperSetPending = false;
            }
        }
    }
}
