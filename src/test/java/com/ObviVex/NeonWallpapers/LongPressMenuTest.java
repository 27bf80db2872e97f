/*
 * Robolectric checks of the long-press menu on a gallery cell: the menu's title, items and group
 * ids; the wallpaper export to the public Pictures folder and the set-as chooser; the
 * WallpaperManager route when no activity takes the chooser; the permission request with and
 * without a rationale; and sharing through FileAssetProvider. Each test starts the gallery through
 * GalleryUser and reads results from Robolectric shadows: started intents, requested permissions,
 * toasts and the wallpaper bitmap.
 */
package com.ObviVex.NeonWallpapers;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Adapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LongPressMenuTest {
	/**
	 * The gallery's photo asset folder; the tests name photo_1.jpg, photo_2.jpg and photo_3.jpg
	 * under it.
	 */
	private static final String PHOTOS = "Gallery184579/gallery_891217_772962_184579/";

	/**
	 * Where a wallpaper export is expected: the Neon Wallpapers folder of the public Pictures
	 * directory.
	 */
	private static File exported(String name) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Neon Wallpapers/" + name);
	}

	/**
	 * Bytes of an asset, for a byte-for-byte comparison with exports and shared streams.
	 */
	private static byte[] asset(Gallery184579 gallery, String name) throws IOException {
		return gallery.getAssets().open(PHOTOS + name).readAllBytes();
	}

	private static void grantStorage() {
		// Granted on the application before the gallery asks, so the gallery finds the permission
		// already held and makes no request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void menuHasTitleAndBothItems() throws Exception {
		ShadowAlertDialog menu = shadowOf(GalleryUser.longPress(GalleryUser.start(), 0));

		assertEquals("Photo", menu.getTitle());
		Adapter items = menu.getAdapter();
		assertEquals(2, items.getCount());
		MenuItem wallpaper = (MenuItem) items.getItem(GalleryUser.SET_AS_WALLPAPER);
		MenuItem share = (MenuItem) items.getItem(GalleryUser.SHARE);
		assertEquals("Set as wallpaper", wallpaper.getTitle());
		// The items carry group ids 1 and 3 but sit at positions 0 and 1, so clickOnItem selects
		// by position, not by group id.
		assertEquals(1, wallpaper.getGroupId());
		assertEquals("Share", share.getTitle());
		assertEquals(3, share.getGroupId());
	}

	@Test
	public void grantedExportsPhotoAndStartsSetAsChooser() throws Exception {
		grantStorage();
		Gallery184579 gallery = GalleryUser.start();
		GalleryUser.choose(gallery, 0, GalleryUser.SET_AS_WALLPAPER);

		// With the permission held, the first export is wallpaper.jpg, with the exact bytes of
		// photo_1.jpg from cell 0.
		assertArrayEquals(asset(gallery, "photo_1.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		assertEquals("image/*", attach.getType());
		// The chooser points at a MediaStore image entry rather than at the file itself; the read
		// and write grants go to whichever app is picked.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
		int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
		assertEquals(grants, attach.getFlags() & grants);

		// A second export of the same cell does not overwrite the first: it goes to
		// wallpaper1.jpg.
		GalleryUser.choose(gallery, 0, GalleryUser.SET_AS_WALLPAPER);
		assertArrayEquals(asset(gallery, "photo_1.jpg"), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
	}

	@Test
	public void withoutChooserAppPhotoGoesToWallpaperManagerThenToast() throws Exception {
		grantStorage();
		// checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
		// that no activity matches; here that sends the gallery to WallpaperManager.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery184579 gallery = GalleryUser.start();
		// A wallpaper change that this screen did not start shows no toast.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		GalleryUser.idle();
		// getTextOfLatestToast is null when no toast has been shown at all.
		assertNull(ShadowToast.getTextOfLatestToast());

		GalleryUser.choose(gallery, 2, GalleryUser.SET_AS_WALLPAPER);
		// photo_3.jpg is the only 480x720 photo.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(480, wallpaper.getWidth());
		assertEquals(720, wallpaper.getHeight());
		// This screen has now set the wallpaper, so the same broadcast brings the success toast
		// once idle runs the receiver.
		gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		GalleryUser.idle();
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void permissionRequestThenGrantSetsWallpaper() throws Exception {
		Gallery184579 gallery = GalleryUser.start();
		GalleryUser.choose(gallery, 1, GalleryUser.SET_AS_WALLPAPER);

		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		// Request code 2 is the code the gallery uses for storage; the result delivered below must
		// carry the same code.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] { WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
		// Nothing is written while the request is pending.
		assertFalse(exported("wallpaper.jpg").exists());
		// The grant comes before the callback, as on a device, where the permission is already
		// held when the result arrives.
		grantStorage();
		gallery.onRequestPermissionsResult(2, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });
		// Cell 1 is photo_2.jpg, exported from the permission callback.
		assertArrayEquals(asset(gallery, "photo_2.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
	}

	@Test
	public void rationaleDialogRequestsPermissionAndDenialExportsNothing() throws Exception {
		Gallery184579 gallery = GalleryUser.start();
		// Makes the gallery show its explanation dialog first instead of asking at once.
		shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
		GalleryUser.choose(gallery, 0, GalleryUser.SET_AS_WALLPAPER);

		// There is no request yet: the rationale dialog is up and asks only when its positive
		// button is pressed.
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click, which includes the permission request.
		GalleryUser.idle();
		ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		// With PERMISSION_DENIED the gallery writes no file.
		gallery.onRequestPermissionsResult(2, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(exported("wallpaper.jpg").exists());
	}

	@Test
	public void shareStreamsPhotoThroughAppProvider() throws Exception {
		Gallery184579 gallery = GalleryUser.start();
		GalleryUser.choose(gallery, 1, GalleryUser.SHARE);

		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The stream Uri is the provider's authority plus the asset path, so the receiving app
		// reads the photo through FileAssetProvider without storage access.
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.ObviVex.NeonWallpapers.provider.FileAssetProvider/" + PHOTOS + "photo_2.jpg",
				stream.toString());
		ContentResolver resolver = gallery.getContentResolver();
		// Reading through the resolver runs openAssetFile and gives the asset's exact bytes.
		assertArrayEquals(asset(gallery, "photo_2.jpg"), resolver.openInputStream(stream).readAllBytes());
		// A path with no asset behind it reaches the reader as FileNotFoundException.
		assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(
				Uri.parse("content://com.ObviVex.NeonWallpapers.provider.FileAssetProvider/" + PHOTOS + "none.jpg")));
	}
}
