/*
 * Shows the bundled asset photos as square thumbnails in a grid (or a list), opens a viewer
 * activity on tap, and offers a long-press menu to share a photo or set it as the wallpaper.
 * Setting a wallpaper first checks the write-storage permission, copies the asset into the public
 * Pictures folder and registers it in MediaStore. It then hands the photo to an ACTION_ATTACH_DATA
 * chooser, and writes the asset straight through WallpaperManager when that route is not
 * available. The chosen position is stored in selectedItemId so the asynchronous permission
 * callback can resume the same photo. wallpaperPending is raised before a direct WallpaperManager
 * write and is cleared by the ACTION_WALLPAPER_CHANGED receiver, which shows the success toast.
 */
package com.ObviVex.NeonWallpapers;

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
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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
import java.io.OutputStream;

/**
 * Acts as its own OnItemClickListener, so each thumbnail holder calls openViewer on this activity
 * with its adapter position.
 */
public class Gallery184579 extends AndromoActivity implements
	OnItemClickListener {

	// Static gallery data
	static private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Static so the static nested holder can read it without an activity reference; both this flag
	 * and wallpaperEnabled decide which context menu entries appear.
	 */
	static private boolean shareEnabled = true;
	private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();
	
	/**
	 * Passed to requestPermissions; it is set to 2 before a wallpaper request, so
	 * onRequestPermissionsResult routes case 2 back to setAsWallpaper.
	 */
	int pendingRequestCode;
	ThumbnailAdapter adapter;
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	
	// Instance data
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * -1 means no id has been assigned yet; onCreate fills it in once.
	 */
	int sessionId = -1;
	
	/**
	 * Position of the photo from the last wallpaper menu choice, kept across the permission dialog
	 * and its callback.
	 */
	private int selectedItemId;
	/**
	 * Thumbnail edge length in pixels, and the number of grid columns below; both are computed
	 * from the display size in onCreate.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;
	private int lastIndex = -1;
	/**
	 * True only between starting a direct WallpaperManager write and the next wallpaper-changed
	 * broadcast or a failed write.
	 */
	private boolean wallpaperPending = false;
	
	private int layoutType = 1; // 0 = list, 1 = grid

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected final boolean isNavigationEnabled() {
		return false;
	}

	@Override
	protected final boolean isFeatureEnabled() {
		return featureGate.isEnabled(this, "none");
	}

	@Override
	public final void openViewer(int index) {
		// The viewer class is resolved by name at runtime; if it cannot be loaded, the tap does
		// nothing.
		try {
			@SuppressWarnings("rawtypes")
			Class clazz = Class
					.forName("com.ObviVex.NeonWallpapers.Gallery184579_Content");
			Intent intent = new Intent(this, clazz);
			// CLEAR_TOP finishes any activities above an existing viewer instance instead of
			// stacking another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The viewer reads the photo position from this extra.
			intent.putExtra("index_position", index);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
			// Eat the exception
		}
	}
	
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery184579_activity_title);
	}

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private Uri exportPhoto(int index, boolean wallpaper) {
		String assetUri = getPhotoPath(index);
		Uri uri = null;
		File targetFile = null;
		
		// If no asset was found, bail
		if (assetUri == "") {
			return null;
		}
		
		uri = Uri.parse(assetUri);
		if (uri != null) {
			String fileName;
			String fileExt;
			
			fileName = uri.getLastPathSegment();
			// The extension keeps its dot, so photo.png gives .png.
			fileExt = fileName.substring(fileName.lastIndexOf("."));
			
			// Wallpapers are saved under a fixed base name
			if (wallpaper) {
				if (fileName != null && !"".equals(fileName)) {
					fileExt = fileName.substring(fileName.lastIndexOf("."));
					fileName = "wallpaper";
				} else {
					fileName = "wallpaper";
					fileExt = ".jpg";
				}
			} else {
				if (fileName == null || "".equals(fileName)) {
					fileName = "image";
					fileExt = ".jpg";
				}
			}
			
			File destDir;
			// FROYO and later ask the platform for the public Pictures directory; older releases
			// build the same folder under the storage root.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
				destDir = new File(
					Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 
						File.separator + "Neon Wallpapers");
			} else {
				destDir = new File(
						Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Neon Wallpapers");
			}
			
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			
			String targetFileUri = destDir.getAbsolutePath();
			if (targetFileUri != null) {
				targetFileUri = uniqueFileUri(targetFileUri, fileName, fileExt);				
			}
			if (targetFileUri != null) {
				// From here uri points to the destination copy rather than to the asset, and it is
				// what the media scanner broadcast and the caller receive.
				uri = Uri.parse(targetFileUri);
				if (uri != null) {
					targetFile = new File(uri.getPath());
				}
			} else {
				uri = null;
			}
		}
		
		// Copy file from assets to file system
		if (targetFile != null) {
			try {
				// openFd works only for assets stored uncompressed in the package; otherwise it
				// throws an IOException, which lands in the catch below.
				copyAsset(getResources().getAssets().openFd(assetUri), targetFile);
				// Make sure it shows up
				this.sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri ) );
			} catch (IOException e) {
				e.printStackTrace();
				// The partial copy is removed and null is returned so callers report failure.
				targetFile.delete();
				uri = null;
			}
		}
		
		return uri;
	}
	
	private static String uniqueFileUri(String path, String fileName, String fileExt) {
		int index = 1;
		String uri = "file://" + path;
		
		File testFile = new File(new File(path), fileName + fileExt);
		while (testFile.exists()) {
			testFile = new File(new File(path), fileName + index + fileExt);
			++index;
		}
		
		return uri + File.separator + testFile.getName();
	}
	
	/**
	 * Streams the asset into destFile through an 8 KB buffer. Any IOException is printed and
	 * rethrown so exportPhoto can delete the partial file. Both streams are closed in finally, and
	 * a close failure is rethrown the same way.
	 */
	private static void copyAsset(AssetFileDescriptor assetFd, File destFile) throws IOException {
		InputStream source = null;
		OutputStream dest = null;
		
		try {
			byte buffer[] = new byte[8192];
			int len;
			
			source = new BufferedInputStream(assetFd.createInputStream());
			dest = new BufferedOutputStream(new FileOutputStream(destFile));

			// read returns -1 at end of stream and may fill less than the whole buffer, so only
			// len bytes are written each time.
			while ((len = source.read(buffer)) != -1) {
				dest.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (source != null) {
					source.close();
				}
				if (dest != null) {
					dest.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}		
	}
	
	/**
	 * Maps a position to its asset path under the gallery folder, or returns an empty string when
	 * that array entry is empty. An index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	private String getPhotoPath(int index) {
		String entry = "";
		String[] photos = getResources()
				.getStringArray(R.array.Gallery184579_photo_files);
		if (!"".equals(photos[index])) {
			entry = "Gallery184579/gallery_891217_772962_184579/" + photos[index];
		}

		return entry;
	}
	
	/**
	 * On GINGERBREAD and later, or wherever set-as is supported, the asset is exported, registered
	 * in MediaStore and offered through a chooser. If no activity accepts the chooser, the
	 * fallback screen is shown when one exists; otherwise the asset stream is written with
	 * WallpaperManager. Older releases without set-as support use that direct write at once.
	 */
	private void setAsWallpaper(int index) {
	    if (wallpaperEnabled) {
	        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isSetAsSupported()) {
				if (wallpaperEnabled) {					
					String assetUri = getPhotoPath(index);
					if (assetUri != "") {
						// wallpaperEnabled is true on this path, so the copy is saved under the
						// wallpaper base name.
						Uri uri = exportPhoto(index, wallpaperEnabled);
						if (uri == null) {
							Toast.makeText(this, R.string.failed_to_set_wallpaper,
									Toast.LENGTH_LONG).show();
							return;
						}
						File file = new File(uri.getPath());
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						Uri realUri = null;
						String fileUri = file.getAbsolutePath();
						
						// Look up or create a media index entry
						ContentResolver content = getContentResolver();
						// Looks for a MediaStore row whose DATA column equals the exported file's
						// absolute path, so its content URI can be reused.
						Cursor cursor = content.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.Images.ImageColumns.DATA + "=? ",
								new String[] { fileUri }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor
									.getColumnIndex(MediaStore.MediaColumns._ID));
							realUri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.ImageColumns.DATA, fileUri);
							realUri = content.insert(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
						}
						if (cursor != null) {
							cursor.close();
						}
						
						if (realUri != null) {
							intent.setDataAndType(realUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// Lets the app picked in the chooser open the MediaStore URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// Starts the chooser in a new task.
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getString(R.string.Gallery184579_activity_title);
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport.showFallback(this);
								} else {
									try {
										if (assetUri != "") {
											try {
												// Raised before setStream so that the
												// wallpaper-changed broadcast that follows produces
												// the success toast.
												wallpaperPending = true;
												InputStream is = getResources().getAssets()
														.open(assetUri);
												WallpaperManager.getInstance(this).setStream(is);
												is.close();
												getString(R.string.Gallery184579_activity_title);
											} catch (IOException e1) {
												// Cleared on failure so a later wallpaper change
												// made elsewhere does not show the success toast.
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper,
														Toast.LENGTH_LONG).show();
												return;
											}
										}
									} catch (NullPointerException e1) {
										// Eat the exception
									}
								}
							}
						}							
					}
				}
			} else {
				// Legacy OS wallpapers
				String assetUri = getPhotoPath(index);
				if (assetUri != "") {
					try {
						// Same direct write as the fallback above, used here because the chooser
						// route is unavailable on this release.
						wallpaperPending = true;
						InputStream is = getResources().getAssets()
								.open(assetUri);
						WallpaperManager.getInstance(this).setStream(is);
						is.close();
						getString(R.string.Gallery184579_activity_title);
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				}
			}
	    }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void setupAds() {
		super.setupAds();
		
		AdManager.loadAd(this,
				findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Listen for OS wallpaper change events to dispatch feedback toasts
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, intentFilter);
		
		if (sessionId == -1) {
			sessionId = GallerySessionIds.create(this);
		}
		setupActivity();
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Starts from a third of the shorter screen side, counts how many such columns fit
			// across the width rounding up, then widens the columns to fill the width. Example:
			// 1080x1920 gives 360, span 3, width 360. 1920x1080 gives 360, and since 1920/360 is
			// 5.33 the span becomes 6 and the width 320.
			columnWidth = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
			spanCount = display.getWidth() / columnWidth;
			if (spanCount < display.getWidth() / (double)columnWidth) {
				++spanCount;
			}
			columnWidth = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			
			// Thumbnails are square at columnWidth, and taps go back to this activity.
			adapter = new ThumbnailAdapter(this, columnWidth, this);
			
			if (layoutType == 1) {
				// Spacing is added only in grid mode; the list layout gets none.
				RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
				recyclerView.addItemDecoration(itemDecoration);
			}
			
			recyclerView.setAdapter(adapter);
		}
		
		AdManager.loadAd(this,
				findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The item id carries the adapter position and the group id carries the action, 1 for
	 * wallpaper and 3 for share, as set in onCreateContextMenu. Group 2 is consumed with no
	 * action.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		Intent intent;
		
		// Unknown context item
		if (item.getItemId() == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);	
		}
		
		switch (item.getGroupId()) {
		case 3:
			if (shareEnabled) {
				intent = null;
				if (shareEnabled) {
					intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.setType("image/jpeg");

					String path = getPhotoPath(item.getItemId());
					if (path != null && path != "") {
						// Shares a content URI built from the asset path and served by the app's
						// asset provider, so nothing is written to storage for sharing.
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ObviVex.NeonWallpapers.provider.FileAssetProvider/" + path));
						intent = Intent.createChooser(intent,
								getString(R.string.share_using));
					} else {
						intent = null;
					}
				}

				if (intent != null) {
					startActivity(intent);
				}
			}
			break;
		case 1:
			if (wallpaperEnabled) {
				pendingRequestCode = 2; // Save to SD card request
				// Kept so the permission callback can act on the same photo.
				selectedItemId = item.getItemId();

				// API level 23 requires runtime permissions
				if (android.support.v4.content.ContextCompat.checkSelfPermission(
						this,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Must ask for permission
					if (ActivityCompat
							.shouldShowRequestPermissionRationale(this,
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// Display a simple explanation and request the
						// permission
						String message = getString(R.string.file_save_permission_request);

						// Both dialog buttons use this listener; only the positive one sends the
						// permission request, and cancel ends the flow.
						DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat
											.requestPermissions(Gallery184579.this,
													new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
													pendingRequestCode);
								}
							}
						};

						new android.support.v7.app.AlertDialog.Builder(this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, onClick)
								.setNegativeButton(android.R.string.cancel, onClick).create().show();
					} else {
						// Request the permission directly; the result is 
						// handled in onRequestPermissionsResult
						ActivityCompat
								.requestPermissions(this,
										new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
										pendingRequestCode);
					}
				} else {
					// Permission already granted
					setAsWallpaper(selectedItemId);
				}
			}
			break;
		case 2:
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		
		return result;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
		// An empty grantResults means the request was interrupted, so no wallpaper is set; other
		// request codes go to the base class.
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedItemId);
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}
	
	/**
	 * Binds each entry of the index-files array to a square thumbnail loaded through the shared
	 * ImageCache, and passes clicks and menu creation to the listener it was given.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		/**
		 * The thumbnail names come from a different array than the full-size files used by
		 * getPhotoPath, and the same position indexes both, so the two arrays must stay in the
		 * same order.
		 */
		int photoListResId = R.array.Gallery184579_photo_index_files;
		String[] photoFiles;
		Resources resources;
		
		private OnItemClickListener listener;
		private int thumbSize;
		
		public ThumbnailAdapter(Context context, int thumbSize, OnItemClickListener listener) {
			super();

			this.inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
			this.resources = context.getResources();
			
			photoFiles = resources.getStringArray(photoListResId);
			this.thumbSize = thumbSize;
			
			this.listener = listener;
		}
		
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
			
			if (thumbHolder != null) {
				if (thumbHolder.thumbnail != null) {
					String imageUri = "Gallery184579/gallery_891217_772962_184579/"
							+ photoFiles[position];
					ThumbnailLoadTask task = new ThumbnailLoadTask(
							thumbHolder.thumbnail, imageUri);
					// The tag records the requested path before load runs; it is cleared only when
					// the cache hands back a drawable immediately.
					thumbHolder.thumbnail.setTag(imageUri);
					BitmapDrawable drawable = imageCache.load(imageUri, task);
					if (drawable != null) {
						thumbHolder.thumbnail.setImageDrawable(drawable);
						thumbHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	        return new ThumbnailHolder(view, thumbSize, listener);
		}
		
		/**
		 * The click listener is always attached, while the context menu listener is attached only
		 * when wallpaper or share is enabled, since otherwise the menu would be empty.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private OnItemClickListener clickListener;
			
			public ThumbnailHolder(View itemView, int thumbSize, OnItemClickListener listener) {
				super(itemView);
				
				this.clickListener = listener;
				
				itemView.setOnClickListener(this);
				
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					int index = getAdapterPosition();
					clickListener.openViewer(index);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				int index = getAdapterPosition();

				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group 1 is wallpaper and group 3 is share; the item id is the position that
					// onContextItemSelected reads back.
					menu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				
				if (shareEnabled) {
					menu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
				}
			}
		}
	}
	
	/**
	 * An inner class, so it can read and clear the activity's wallpaperPending; a wallpaper change
	 * while the flag is false shows nothing.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}
}
