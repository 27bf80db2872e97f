/*
 * Stand-in for the app's ad service, which is not rebuilt here: it loads no ad and leaves the ad
 * layout empty, so that the screens run without one.
 */
package com.ObviVex.NeonWallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
	public static void loadAd(Activity activity, LinearLayout adLayout) {
	}
}
