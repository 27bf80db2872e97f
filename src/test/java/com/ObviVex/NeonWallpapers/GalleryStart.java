/*
 * A run that prints instead of asserting: GalleryUser.start launches the gallery, and the run
 * prints the title, the column count, and each cell's file and thumbnail size. System properties
 * pick optional steps: tap opens the viewer from the next started intent; wallpaper long-presses a
 * cell, grants any requested permission by hand and lists the exported files; share reads the
 * shared Uri back through the provider and compares it with the asset.
 */
package com.ObviVex.NeonWallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Starts the app: the manifest's launcher activity, under Robolectric, the host here, and prints
 * what the screen shows. Run with: mvn -q test -Dtest=GalleryStart
 * Add -Dtap=N to tap cell N (from 0) and print the viewer that opens; -Dwallpaper=N or -Dshare=N
 * to long-press cell N and choose that item, granting the storage permission when it is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

	@Test
	public void start() throws Exception {
		// start clears ImageCache and waits about five seconds at most, so "not loaded" below
		// means the thumbnail was still missing after that wait.
		Gallery184579 gallery = GalleryUser.start();
		System.out.println("Screen: " + gallery.getTitle());
		System.out.println("Columns: "
				+ ((GridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
		for (int i = 0; i < gallery.adapter.getItemCount(); i++) {
			Bitmap bitmap = GalleryUser.bitmap(GalleryUser.cell(gallery, i).thumbnail);
			System.out.println("Cell " + i + ": " + gallery.adapter.photoFiles[i] + ", image "
					+ (bitmap == null ? "not loaded" : "loaded, " + size(bitmap)));
		}
		if (System.getProperty("tap") != null) {
			// Integer.getInteger gives null for a value that is not a number, and unboxing that
			// null throws.
			GalleryUser.cell(gallery, Integer.getInteger("tap")).itemView.performClick();
			// getNextStartedActivity takes the intent that the click recorded; open then builds
			// that screen the way the system would.
			Activity viewer = GalleryUser.open(shadowOf(gallery).getNextStartedActivity());
			System.out.println("Tapped cell " + Integer.getInteger("tap") + ": " + viewer.getLocalClassName()
					+ " \"" + viewer.getTitle() + "\" shows index_position "
					+ viewer.getIntent().getIntExtra("index_position", -1) + ", photo "
					+ size(GalleryUser.bitmap(viewer.findViewById(R.id.photo))));
		}
		if (System.getProperty("wallpaper") != null) {
			GalleryUser.choose(gallery, Integer.getInteger("wallpaper"), GalleryUser.SET_AS_WALLPAPER);
			// Null when nothing was asked, as when the permission was already held.
			ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
			if (request != null) {
				System.out.println("Asked for " + Arrays.toString(request.requestedPermissions) + ": granted");
				// Robolectric does not answer a permission request itself, so the grant and then
				// the callback are delivered by hand, and the gallery sees the permission held
				// when its callback runs.
				shadowOf(gallery.getApplication()).grantPermissions(request.requestedPermissions);
				gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
						new int[] { PackageManager.PERMISSION_GRANTED });
			}
			// listFiles gives null if the folder was never created, which makes this loop throw.
			for (File file : new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "Neon Wallpapers").listFiles()) {
				System.out.println("Exported: " + file + ", " + file.length() + " bytes");
			}
			// The chooser's intent is taken from the queue here, so a later chosen call sees a
			// later start.
			Intent attach = chosen(gallery);
			System.out.println("Chooser: " + attach.getAction() + " " + attach.getData() + " " + attach.getType());
		}
		if (System.getProperty("share") != null) {
			GalleryUser.choose(gallery, Integer.getInteger("share"), GalleryUser.SHARE);
			Uri stream = chosen(gallery).getParcelableExtra(Intent.EXTRA_STREAM);
			// Reading through the ContentResolver runs FileAssetProvider.openAssetFile, the same
			// route other apps use.
			byte[] shared = gallery.getContentResolver().openInputStream(stream).readAllBytes();
			System.out.println("Chooser: ACTION_SEND " + stream + "\nRead through the provider: "
					+ shared.length + " bytes, the same as the asset: " + Arrays.equals(shared,
							gallery.getAssets().open(stream.getPath().substring(1)).readAllBytes()));
		}
	}

	/** The intent that the last chooser started by the gallery offers. */
	private static Intent chosen(Activity gallery) {
		// The chooser carries the real intent in EXTRA_INTENT; getNextStartedActivity removes the
		// chooser from the queue.
		return shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static String size(Bitmap bitmap) {
		// A missing bitmap prints as none instead of throwing.
		return bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
