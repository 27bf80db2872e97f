/*
 * Stand-in for an Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * signatures. The SDK 35 that the app runs on here lacks it, so WallpaperManager could not load;
 * nothing in the app calls it.
 */
package android.app.wallpaper;

/**
 * Empty here, unlike the platform class, which is Parcelable and has members.
 */
public final class WallpaperDescription {
}
