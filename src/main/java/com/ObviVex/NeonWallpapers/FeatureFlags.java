/*
 * Fixed to false, so this flag never switches wallpaper features off.
 */
package com.ObviVex.NeonWallpapers;

/**
 * Build-time switches of the app.
 */
public final class FeatureFlags {
	// Wallpapers are on in this app.
	public static boolean isWallpaperDisabled() {
		return false;
	}
}
