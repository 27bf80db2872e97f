package com.ObviVex.NeonWallpapers;

import android.support.v7.widget.GridLayoutManager;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: the manifest's launcher activity, under Robolectric, the host here, and prints
 * what the screen shows. Run with: mvn -q test -Dtest=GalleryStart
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
					+ (bitmap == null ? "not loaded" : "loaded, " + bitmap.getWidth() + "x" + bitmap.getHeight()));
		}
	}
}
