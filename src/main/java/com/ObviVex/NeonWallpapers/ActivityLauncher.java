/*
 * Starts the activity that an intent names from the given context, adding no flags or checks of
 * its own.
 */
package com.ObviVex.NeonWallpapers;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityLauncher {
	public static void start(Context context, Intent intent) {
		context.startActivity(intent);
	}
}
