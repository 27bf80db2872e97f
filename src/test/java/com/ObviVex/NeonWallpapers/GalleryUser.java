/*
 * Test helper that acts as the user under Robolectric: start clears the ImageCache singleton by
 * reflection, builds the launcher activity and polls the main looper until every cell has a
 * bitmap. cell, bitmap, longPress and choose reach into the gallery's RecyclerView and into the
 * dialog that Robolectric last recorded.
 */
package com.ObviVex.NeonWallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app as a user does: starts it from its launcher entry, waits for the thumbnails,
 * taps or long-presses a cell and chooses a menu item.
 */
final class GalleryUser {
	/**
	 * Positions of the items in the long-press menu dialog: the wallpaper item first, share
	 * second.
	 */
	static final int SET_AS_WALLPAPER = 0;
	static final int SHARE = 1;

	static Gallery184579 start() throws Exception {
		// A launch starts a new process, so no thumbnail is cached yet.
		Field cache = ImageCache.class.getDeclaredField("instance");
		cache.setAccessible(true);
		cache.set(null, null);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Gallery184579 gallery = (Gallery184579) open(launch);
		// Up to 250 rounds of 20 ms, about five seconds: pool threads decode during the sleep, and
		// idle then runs the queued onPostExecute calls on the main looper. The loop returns after
		// that even if some thumbnail is still missing.
		for (int i = 0; i < 250 && !thumbnailsLoaded(gallery); i++) {
			Thread.sleep(20);
			idle();
		}
		return gallery;
	}

	/** Creates and shows the activity that the intent names, as the system does. */
	static Activity open(Intent intent) throws ClassNotFoundException {
		// setup runs create, start and resume and makes the screen visible, so the views are laid
		// out before the caller reads them.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean thumbnailsLoaded(Gallery184579 gallery) {
		// A position with no bound holder gives a null cell, which makes the call to bitmap below
		// throw.
		for (int i = 0; i < gallery.adapter.getItemCount(); i++) {
			if (bitmap(cell(gallery, i).thumbnail) == null) {
				return false;
			}
		}
		return true;
	}

	static Gallery184579.ThumbnailAdapter.ThumbnailHolder cell(Gallery184579 gallery, int position) {
		return (Gallery184579.ThumbnailAdapter.ThumbnailHolder) gallery.recyclerView
				.findViewHolderForAdapterPosition(position);
	}

	static Bitmap bitmap(ImageView view) {
		// Null for a missing view or for a drawable that is not a BitmapDrawable, such as when
		// none is set yet.
		return view != null && view.getDrawable() instanceof BitmapDrawable
				? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** Long-presses a cell and returns the context menu that opens. */
	static AlertDialog longPress(Gallery184579 gallery, int position) {
		cell(gallery, position).itemView.performLongClick();
		// Runs the main looper so the menu dialog is shown before it is read.
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void choose(Gallery184579 gallery, int position, int item) {
		// clickOnItem takes the item position, SET_AS_WALLPAPER or SHARE; idle then runs what the
		// click posted, such as a permission request or the chooser start.
		shadowOf(longPress(gallery, position)).clickOnItem(item);
		idle();
	}
}
