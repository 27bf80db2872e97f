package com.ObviVex.NeonWallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the manifest's launcher activity, under Robolectric, the host here, and prints
 * what the screen shows. Run with: mvn -q test -Dtest=GalleryStart
 * Add -Dtap=N to tap cell N (from 0) and print the viewer that opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryStart {

	@Test
	public void start() throws Exception {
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
			GalleryUser.cell(gallery, Integer.getInteger("tap")).itemView.performClick();
			Activity viewer = GalleryUser.open(shadowOf(gallery).getNextStartedActivity());
			System.out.println("Tapped cell " + Integer.getInteger("tap") + ": " + viewer.getLocalClassName()
					+ " \"" + viewer.getTitle() + "\" shows index_position "
					+ viewer.getIntent().getIntExtra("index_position", -1) + ", photo "
					+ size(GalleryUser.bitmap(viewer.findViewById(R.id.photo))));
		}
	}

	private static String size(Bitmap bitmap) {
		return bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
