/*
 * Static checks the gallery can make before offering wallpaper actions: the API level needed for
 * the set-as chooser, a fixed no for a fallback screen, and a call that opens the system's
 * wallpaper picker.
 */
package com.ObviVex.NeonWallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What the device offers for setting a wallpaper.
 */
public final class WallpaperSupport {
	// The "set as" chooser for wallpapers came with API 9.
	public static boolean isSetAsSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	// The app ships no fallback screen of its own, so a failed chooser sets the photo directly.
	public static boolean hasFallback() {
		return false;
	}

	// Opens the system's wallpaper picker.
	public static void showFallback(Activity activity) {
		// Throws ActivityNotFoundException if no app on the device handles ACTION_SET_WALLPAPER.
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
