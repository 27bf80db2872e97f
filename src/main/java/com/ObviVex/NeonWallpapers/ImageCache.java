/*
 * Process-wide LRU cache of decoded thumbnails keyed by asset path; a miss starts the given
 * ThumbnailLoadTask, which later fills the cache through put.
 */
package com.ObviVex.NeonWallpapers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * The app's one cache of decoded images, by asset path.
 */
public final class ImageCache {
	private static ImageCache instance;

	/**
	 * With LruCache's default size of one per entry, this holds 64 drawables and drops the least
	 * recently used first.
	 */
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);

	/**
	 * The context is not used; the first call creates the only instance.
	 */
	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Returns the cached drawable, or starts the task that loads it and returns null.
	 */
	public BitmapDrawable load(String assetPath, ThumbnailLoadTask task) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			// An AsyncTask runs only once, so each miss needs a new task; repeated misses on one
			// path before its task ends each start another decode.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}
