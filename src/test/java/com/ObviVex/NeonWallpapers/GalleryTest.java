/*
 * Robolectric checks of the gallery screen: the launch title, the grid span count and the loaded
 * thumbnails; a tap that starts the viewer with the tapped index; and ThumbnailLoadTask's rule
 * that a finished load goes only to a view whose tag still names its asset, while always filling
 * the cache.
 */
package com.ObviVex.NeonWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void opensFromLauncherWithItsThumbnails() throws Exception {
		// start waits for all thumbnails, so the assertNotNull loop checks loaded images rather
		// than losing a race with the decoders.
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

	@Test
	public void tapOpensViewerOnTappedPhoto() throws Exception {
		Gallery184579 gallery = GalleryUser.start();
		GalleryUser.cell(gallery, 1).itemView.performClick();

		// The intent is only recorded by the click; open builds the viewer from it.
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery184579_Content.class.getName(), started.getComponent().getClassName());
		// Cell 1 is the second cell, so the viewer reads the second entry of the photo file array.
		assertEquals(1, started.getIntExtra("index_position", -1));
		// photo_2.jpg is the only 400x600 photo.
		Bitmap photo = GalleryUser.bitmap(GalleryUser.open(started).findViewById(R.id.photo));
		assertEquals(400, photo.getWidth());
		assertEquals(600, photo.getHeight());
	}

	@Test
	public void loadedThumbnailGoesOnlyToViewStillWaitingForIt() throws Exception {
		Gallery184579 gallery = GalleryUser.start();
		String asset = "loaded-in-test.jpg";
		// A made-up 8x8 drawable lets onPostExecute run directly on this thread, skipping
		// doInBackground.
		BitmapDrawable drawable = new BitmapDrawable(gallery.getResources(),
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		ImageView waiting = new ImageView(gallery);
		waiting.setTag(asset);
		ImageView moved = new ImageView(gallery);
		moved.setTag("another.jpg");

		// The moved view's tag names another asset, so it gets no drawable and its tag is left as
		// it was.
		new ThumbnailLoadTask(moved, asset).onPostExecute(drawable);
		assertNull(moved.getDrawable());
		assertEquals("another.jpg", moved.getTag());
		// The waiting view's tag matches, so it gets the drawable and its tag is cleared.
		new ThumbnailLoadTask(waiting, asset).onPostExecute(drawable);
		assertSame(drawable, waiting.getDrawable());
		assertNull(waiting.getTag());
		// Both tasks cached the drawable, so load returns it without touching the task, and the
		// null task is never used.
		assertSame(drawable, ImageCache.getInstance(gallery).load(asset, null));
	}
}
