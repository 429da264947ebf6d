package com.mivorio.dev660523.app660878;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery101054 extends MivorioActivity
{
	private static MivorioActivity.OptionHelper helper = new MivorioActivity.OptionHelper();
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	int activityIndex = -1;
	private int lastIndex = -1;
	private boolean canSetWallpaper = !PlatformCheck.isWallpaperRestricted();
	private boolean canShare = true;
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int viewType = 1;
	// Storage Permissions
	private static final int REQUEST_ID_WALLPAPER_STORAGE_PERMISSIONS = 2;
	/** Request id and index of cell when permission requests started **/
	int permissionRequestCode;
	private int selectedPosition;
	
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// Only show a toast when this activity has set the wallpaper.
			if (Gallery101054.this.wallpaperSetPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery101054.this.wallpaperSetPending = false;
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean result = true;
		// The item id carries the adapter position that onCreateContextMenu passed to menu.add.
		// The group id selects the action: 1 sets the wallpaper, 3 shares.
		int index = item.getItemId();
		// -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound. Such items
		// go to the superclass.
		if (index != -1)
		{
			switch (item.getGroupId())
			{
				case 1:
					// set wallpaper for item
					if (this.canSetWallpaper)
					{
						// Check for file write permissions before progressing
						permissionRequestCode = REQUEST_ID_WALLPAPER_STORAGE_PERMISSIONS;
						// The position is stored so that onRequestPermissionsResult can continue
						// with the same photo after the permission dialog returns.
						selectedPosition = index;
						if (ContextCompat.checkSelfPermission(this,
								WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							// Should we show an explanation?
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									WRITE_EXTERNAL_STORAGE))
							{
								// Show an explanation to the user *asynchronously* -- don't block
								// this thread waiting for the user's response! After the user
								// sees the explanation, try again to request the permission.
								String dialogMessage = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										switch (which)
										{
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery101054.this,
														new String[]
														{ WRITE_EXTERNAL_STORAGE },
														permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												// Cancel operation - no action necessary, just
												// close dialog.
												break;
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(dialogMessage)
										.setPositiveButton(android.R.string.ok, dialogListener)
										.setNegativeButton(android.R.string.cancel, dialogListener)
										.create()
										.show();
							}
							// No explanation needed, we can request the permission.
							else
							{
								// Permission is not granted - show dialog using Android
								// permissions dialog mechanisms.
								ActivityCompat.requestPermissions(this,
										new String[]
										{ WRITE_EXTERNAL_STORAGE },
										permissionRequestCode);
							}
						}
						else
						{
							// Permission is already available, set wallpaper
							setWallpaper(index);
						}
					}
					break;
				case 2:
					break;
				case 3:
					// share image using chooser dialog
					if (this.canShare)
					{
						Intent toSend = null;
						if (this.canShare)
						{
							toSend = new Intent(Intent.ACTION_SEND);
							toSend.setType("image/jpeg");
							String photoAssetPath = this.getPhotoAssetPath(index);
							if (photoAssetPath != "")
							{
								// The receiving app reads the asset through this content URI. The
								// path after the authority is the asset path from
								// getPhotoAssetPath.
								Uri uri = Uri.parse("content://com.mivorio.dev660523.app660878.provider.FileAssetProvider/" + photoAssetPath);
								toSend.putExtra(Intent.EXTRA_STREAM, uri);
								Intent chooserIntent = Intent.createChooser(toSend,
										getString(R.string.share_using));
								// The chooser wraps the send intent, so the user is asked which
								// app to use each time.
								toSend = chooserIntent;
							}
							else
							{
								toSend = null;
							}
						}
						if (toSend != null)
						{
							startActivity(toSend);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
			}
		}
		else
		{
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	
	private Uri copyAssetToPictures(int position, boolean isWallpaper)
	{
		final String assetPath = getPhotoAssetPath(position);
		Uri photoUri = null;
		if (assetPath != "")
		{
			photoUri = Uri.parse(assetPath);
			if (photoUri != null)
			{
				final String photoFileName = photoUri.getLastPathSegment();
				// Asset file names must contain a dot. Otherwise lastIndexOf returns -1 and
				// substring throws.
				final String ext = photoFileName.substring(photoFileName.lastIndexOf("."));
				String baseName;
				String extension;
				// Set base name and extension
				if (isWallpaper)
				{
					baseName = "wallpaper";
					if (photoFileName != null && !"".equals(photoFileName))
					{
						extension = photoFileName.substring(photoFileName.lastIndexOf("."));
					}
					else
					{
						extension = ".jpg";
					}
				}
				else
				{
					baseName = "image";
					if (photoFileName != null && !"".equals(photoFileName))
					{
						int index = photoFileName.lastIndexOf(".");
						extension = photoFileName.substring(index);
						// For a non-wallpaper copy, baseName keeps the whole file name, so "a.jpg"
						// is saved as "a.jpg.jpg", then "a.jpg1.jpg" and so on.
						baseName = photoFileName;
					}
					else
					{
						extension = ".jpg";
					}
				}
				
				// Get dir - older platforms don't have the public pictures dir, build path manually
				File photoDir = null;
				android.content.res.AssetFileDescriptor assetFile = null;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					// Get global public dir and add app sub-folder
					photoDir = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES),
							File.separator + "Bird HD Wallpaper");
				}
				else
				{
					// Build the path from the storage root
					photoDir = new File(Environment.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator + "Bird HD Wallpaper");
				}
				if (!photoDir.exists())
				{
					// Need to create the dir if not present
					photoDir.mkdirs();
				}
				String uniqueFileName = photoDir.getAbsolutePath();
				if (uniqueFileName != null)
				{
					uniqueFileName = uniqueFilePath(uniqueFileName, baseName, extension);
				}
				
				File file = null;
				if (uniqueFileName != null)
				{
					photoUri = Uri.parse(uniqueFileName);
					if (photoUri != null)
					{
						file = new File(photoUri.getPath());
					}
				}
				else
				{
					photoUri = null;
				}
				
				if (file != null)
				{
					try
					{
						assetFile = getResources().getAssets().openFd(assetPath);
						copyAsset(assetFile, file);
						// The scan makes the copy visible to MediaStore, and setWallpaper looks it
						// up there by path. The scan runs asynchronously, so the lookup may not
						// find the file yet.
						sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
								photoUri));
					}
					catch (IOException ex)
					{
						ex.printStackTrace();
						// A partial copy must not be found and offered as the wallpaper.
						file.delete();
					}
				}
			}
		}
		
		return photoUri;
	}
	
	private String getPhotoAssetPath(int position)
	{
		Resources res = getResources();
		String[] photoFiles = res.getStringArray(R.array.Gallery101054_photo_files);
		// position must be a valid index into the photo array. The prefix has to match the one
		// built in onBindViewHolder, or thumbnails and full images would point at different
		// assets.
		String path = (photoFiles[position] != "" ? "Gallery101054" + "/" + "gallery_660878_660523_101054" + "/" + photoFiles[position] : "");
		return path;
	}
	
	private static String uniqueFilePath(String dir, String baseName, String ext)
	{
		String name = baseName + ext;
		File file = new File(dir, name);
		for (int i = 1; file.exists(); i++)
		{
			name = baseName + i + ext;
			file = new File(dir, name);
		}
		String path = "file://" + dir + File.separator + name;
		return path;
	}
	
	private static void copyAsset(android.content.res.AssetFileDescriptor fileDesc, File outFile)
			throws IOException
	{
		BufferedInputStream input = null;
		BufferedOutputStream output = null;
		try
		{
			// Copies in 8 KB chunks. Read and write failures are logged and rethrown to the
			// caller, and a failure while closing is rethrown the same way.
			byte[] buff = new byte[8192];
			input = new BufferedInputStream(fileDesc.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(outFile));
			int j;
			while ((j = input.read(buff)) != -1)
				output.write(buff, 0, j);
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
			throw ex;
		}
		finally
		{
			try
			{
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				throw ex;
			}
		}
	}
	
	private void setWallpaper(int index)
	{
		String assetPath;
		if (this.canSetWallpaper)
		{
			// Set the wallpaper directly if < SDK version 9 and support lib not present
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isSupportAvailable())
			{
				assetPath = this.getPhotoAssetPath(index);
				if (assetPath != "")
				{
					try (InputStream wallpaperStream = this.getResources().getAssets().open(assetPath))
					{
						// Set this flag so we can tell if the user set the wallpaper without reselecting the image
						this.wallpaperSetPending = true;
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(wallpaperStream);
					}
					catch (IOException ex)
					{
						// The flag is cleared on failure, so a wallpaper change made elsewhere
						// does not show the success toast.
						this.wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else
			// SDK version 9 or later, or support lib present
			{
				if (this.canSetWallpaper)
				{
					assetPath = this.getPhotoAssetPath(index);
					if (assetPath != "")
					{
						// Get the file URI for the resource and set as wallpaper image
						// Copy the file to a location where the media provider can see it
						Uri shareUri = this.copyAssetToPictures(index, this.canSetWallpaper);
						// Get the file for the resource Uri and use it's full path to get a new image resource Uri
						File shareFile = new File(shareUri.getPath());
						String path = shareFile.getAbsolutePath();
						shareUri = null;
						// Use a lookup to find the image and get the image native ID
						ContentResolver cr = this.getContentResolver();
						String[] columns =
						{ MediaStore.Images.Media._ID };
						// The query matches the absolute path of the copy that was just written.
						String selection = MediaStore.Images.Media.DATA + "=? ";
						String[] selectionArgs =
						{ path };
						Cursor cursor =
								cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
										selection,
										selectionArgs, null);
						if (cursor != null && cursor.moveToFirst())
						{
							// Convert native ID to URI
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							shareUri =
									Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											String.valueOf(id));
						}
						else
						{
							// If the image is not in the media store yet, insert it
							if (shareFile.exists())
							{
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, path);
								shareUri =
										cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
												values);
							}
						}
						if (cursor != null)
						{
							cursor.close();
						}
						if (shareUri != null)
						{
							// Build the intent and launch the chooser
							Intent attachmentIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							// ACTION_ATTACH_DATA with an image type lets the user pick an app that
							// can use the image, such as a wallpaper setter.
							attachmentIntent.setDataAndType(shareUri, "image/*");
							attachmentIntent.putExtra("mimeType", "image/*");
							Intent chooser =
									Intent.createChooser(attachmentIntent,
											this.getString(R.string.set_as_chooser_title));
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Use the ActivityNotFoundException to find if the Intent is actually available
							try
							{
								this.startActivity(chooser);
							}
							catch (ActivityNotFoundException ex)
							{
								// let the wallpaper chooser ATTEMPT to open
								if (WallpaperSupport.hasWallpaperChooser())
								{
									WallpaperSupport.openWallpaperChooser(this);
								}
								// Fall back to setting the wallpaper directly
								else
								{
									try
									{
										if (assetPath != "")
										{
											try (InputStream wallpaperStream =
														this.getResources().getAssets().open(assetPath))
											{
												// Set this flag so we can tell if the user set the wallpaper without reselecting the image
												this.wallpaperSetPending = true;
												WallpaperManager wallpaperManager =
														WallpaperManager.getInstance(this);
												wallpaperManager.setStream(wallpaperStream);
											}
											catch (IOException ioex)
											{
												this.wallpaperSetPending = false;
												Toast.makeText(this,
														R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG)
														.show();
											}
										}
									}
									catch (NullPointerException ex2)
									{
										// Ignored
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Register the BroadcastReceiver for any wallpaper change.
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// This registration is paired with the unregister call in onDestroy. Both must stay in
		// step, since unregistering a receiver that was never registered throws.
		this.registerReceiver(wallpaperReceiver, wallpaperFilter);
		// -1 marks an activity index that has not been looked up yet.
		if (activityIndex == -1)
		{
			activityIndex = ActivityHelper.getActivityIndex(this);
		}
		this.initializeContent();
		this.recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null)
		{
			final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final Display display = windowManager.getDefaultDisplay();
			// Thumbnails start at a third of the shorter screen side, then the column count is
			// rounded up so the cells fill the width exactly. For 1000x1800: min(333, 600) = 333,
			// 1000 / 333 = 3, and 3 < 3.003 gives 4 columns, so each cell is 1000 / 4 = 250. For
			// 1080x1920 the division is exact: 3 columns of 360.
			this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			this.columnCount = display.getWidth() / this.thumbnailSize;
			// Comparing the int count with the double quotient detects a remainder, so a partial
			// column is rounded up instead of being dropped.
			if (this.columnCount < (double) display.getWidth() / this.thumbnailSize)
			{
				this.columnCount += 1;
			}
			// This runs before the adapter is created below because each view holder reads
			// thumbnailSize when it is built.
			this.thumbnailSize = display.getWidth() / this.columnCount;
			// Improve layout processing by stating that changes to content do not affect layout size
			this.recyclerView.setHasFixedSize(true);
			// Set layout manager based on selected view type
			switch (this.viewType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			
			}
			this.recyclerView.setLayoutManager(this.layoutManager);
			// Create the photos adapter
			this.adapter = new PhotoAdapter(this);
			// Spacing is only added in grid mode, where the cells sit side by side.
			if (this.viewType == 1)
			{
				this.recyclerView.addItemDecoration(new SpacingItemDecoration(this));
			}
			
			// Add the photo adapter to the grid view
			this.recyclerView.setAdapter(adapter);
			
		}
		
		// Load the banner ad into the content ad layout
		AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout), AdPlacements.Placement.CONTENT);
		
	}
	
	@Override
	protected final boolean isTopLevel()
	{
		return false;
	}
	
	@Override
	protected final boolean checkOption()
	{
		return helper.hasOption(this, "none");
	}
	
	@Override
	protected final void setContentLayout()
	{
		this.setContentView(R.layout.photo_index_main);
	}
	
	@Override
	public final String[] getActivityClasses()
	{
		final Resources res = this.getResources();
		return res.getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}
	
	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			case REQUEST_ID_WALLPAPER_STORAGE_PERMISSIONS:
			{
				// If request was cancelled the result array is empty, so check count
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					// permission was granted, do the wallpaper setting task
					// with the stored position
					setWallpaper(selectedPosition);
				}
				break;
			}
			default:
			{
				// Call superclass to provide auto-handling
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
	
	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		// Provides a reference to the views for each data item
		// Complex data items may need more than one view per item, and
		// you provide access to all the views for a data item in a view holder
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements
				View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			
			public PhotoViewHolder(View view)
			{
				// Store the view and set things up
				super(view);
				view.setOnClickListener(this);
				// Long-press menus are only attached when at least one action is enabled, which
				// would otherwise leave a menu with no items.
				if (Gallery101054.this.canSetWallpaper || Gallery101054.this.canShare)
				{
					view.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = view.findViewById(R.id.thumbnail);
				if (this.thumbnail != null)
				{
					// Cells are square, using the width worked out in onCreate.
					this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
							Gallery101054.this.thumbnailSize,
							Gallery101054.this.thumbnailSize));
				}
			}
			
			@Override
			public final void onClick(View view)
			{
				// When clicked - launch content activity
				final int index = this.getAdapterPosition();
				Class<?> contentActivity;
				try
				{
					// The content screen is looked up by name. If the class cannot be loaded, the
					// click does nothing.
					contentActivity = Class.forName("com.mivorio.dev660523.app660878.Gallery101054_Content");
					Intent intent = new Intent(Gallery101054.this, contentActivity);
					// CLEAR_TOP reuses an existing content screen in this task instead of stacking
					// a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position",
							index);
					ActivityLauncher.start(Gallery101054.this, intent);
				}
				catch (ClassNotFoundException e)
				{
				}
			}
			
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View view,
					ContextMenu.ContextMenuInfo menuInfo)
			{
				// Set contextual menu based on which actions are enabled
				final int index = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (Gallery101054.this.canSetWallpaper)
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				if (Gallery101054.this.canShare)
				{
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}
		}
		
		private Context context;
		private final LayoutInflater inflater;
		private ThemeProvider thumbnailLoader = null;
		String[] photoFiles;
		/**
		 * These are the thumbnail entries. The adapter position is later passed to
		 * getPhotoAssetPath, which reads Gallery101054_photo_files, so both arrays must list the
		 * same photos in the same order.
		 */
		int photoIndexFilesResId = R.array.Gallery101054_photo_index_files;
		Resources resources = Gallery101054.this.getResources();
		
		// Provide a suitable constructor (depends on the kind of dataset)
		public PhotoAdapter(Context ctx)
		{
			this.context = ctx;
			photoFiles = resources.getStringArray(photoIndexFilesResId);
			this.inflater = LayoutInflater.from(ctx);
			this.thumbnailLoader = ThemeProvider.getInstance(ctx);
		}
		
		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}
		
		// Replace the contents of a view (invoked by the layout manager)
		@Override
		public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
		{
			// Get element from your data set at this position
			// Replace the contents of the view with that element
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null
					&& viewHolder.thumbnail != null)
			{
				String imagePath = "Gallery101054" + "/" + "gallery_660878_660523_101054" + "/" + this.photoFiles[position];
				ImageTagCallback callback =
						new ImageTagCallback(viewHolder.thumbnail, imagePath);
				// The tag records which path this view is waiting for, since views are recycled
				// while images load. It is cleared when the loader returns a drawable at once.
				viewHolder.thumbnail.setTag(imagePath);
				BitmapDrawable thumbnail =
						this.thumbnailLoader.loadDrawable(imagePath, callback);
				if (thumbnail != null)
				{
					viewHolder.thumbnail.setImageDrawable(thumbnail);
					viewHolder.thumbnail.setTag(null);
				}
			}
		}
		
		// Create new views (invoked by the layout manager)
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType)
		{
			// Create a new view
			View cell = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			PhotoViewHolder holder = new PhotoViewHolder(cell);
			return holder;
		}
	}
}
