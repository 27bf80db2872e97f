/*
 * Hands out increasing ints from a counter in private SharedPreferences: the first id is 1, and
 * each call adds one.
 */
package com.ObviVex.NeonWallpapers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Gives each gallery screen a new id. The last id is kept in the app's preferences, so ids are
 * never repeated across runs.
 */
public final class GallerySessionIds {
	private static final String PREFS = "gallery_sessions";
	private static final String LAST_ID = "last_id";

	/**
	 * synchronized, so two calls in one process never read the same last value; apply() updates
	 * the in-memory preferences at once, so the next call sees the new id before the disk write
	 * ends.
	 */
	public static synchronized int create(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		int id = prefs.getInt(LAST_ID, 0) + 1;
		prefs.edit().putInt(LAST_ID, id).apply();
		return id;
	}
}
