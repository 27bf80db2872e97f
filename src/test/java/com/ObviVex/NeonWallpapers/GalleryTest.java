package com.ObviVex.NeonWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void opensFromLauncherWithItsThumbnails() throws Exception {
		Gallery184579 gallery = GalleryUser.start();

		assertEquals("Neon Wallpapers", gallery.getTitle().toString());
		// The default screen is 320x470: a third of 320 gives 3 columns of 106, rounded up to 4.
		DisplayMetrics display = gallery.getResources().getDisplayMetrics();
		assertEquals(320, display.widthPixels);
		assertEquals(4, ((GridLayoutManager) gallery.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals(3, gallery.adapter.getItemCount());
		for (int i = 0; i < 3; i++) {
			assertNotNull("thumbnail " + i, GalleryUser.bitmap(GalleryUser.cell(gallery, i).thumbnail));
		}
	}
}
