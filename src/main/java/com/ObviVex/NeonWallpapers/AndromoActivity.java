/*
 * Base screen whose setupActivity runs a fixed sequence: a feature check that may close the
 * screen, then layout, title and ads, each supplied by the subclass. FeatureGate unlocks only the
 * purchase id "none".
 */
package com.ObviVex.NeonWallpapers;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: a screen shows only while its feature is enabled, then inflates its
 * layout, takes its title and sets up its ads.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	public abstract String[] getActivityClassNames();

	protected abstract boolean isNavigationEnabled();

	protected abstract boolean isFeatureEnabled();

	protected abstract String getActivityTitle();

	protected abstract void inflateLayout();

	public void setupAds() {
	}

	protected void setupActivity() {
		// A locked feature closes the screen before anything is shown.
		if (!isFeatureEnabled()) {
			// finish() does not return control early, so the return is what keeps layout, title
			// and ads from being set on a closing screen.
			finish();
			return;
		}
		// The layout comes before setupAds, so an override of setupAds can already find the
		// layout's views.
		inflateLayout();
		setTitle(getActivityTitle());
		setupAds();
	}

	/**
	 * Tells whether a feature may be used. "none" needs no purchase; any other id stays locked,
	 * since nothing can be bought in this app.
	 */
	public static class FeatureGate {
		public boolean isEnabled(Context context, String purchaseId) {
			// With "none" as the receiver, a null id gives false instead of throwing.
			return "none".equals(purchaseId);
		}
	}
}
