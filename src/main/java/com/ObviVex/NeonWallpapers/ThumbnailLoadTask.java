/*
 * Background half of thumbnail loading: doInBackground decodes the asset on a pool thread, then
 * onPostExecute, on the main thread, stores the result in ImageCache and sets it on the view only
 * if the view's tag still equals the asset path.
 */
package com.ObviVex.NeonWallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an image asset off the main thread and caches it. The image is set only while the
 * view's tag still names this asset, since a recycled view may have moved on to another one.
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String assetPath;

	public ThumbnailLoadTask(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		// Reads assets through the view's context; a missing asset or an undecodable file gives
		// null.
		try (InputStream in = imageView.getContext().getAssets().open(assetPath)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(imageView.getResources(), bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		// Failures are neither cached nor shown, so a later load tries the asset again.
		if (drawable == null) {
			return;
		}
		// The drawable is cached even when the view has moved on, so the next bind of this path is
		// a hit.
		ImageCache.getInstance(imageView.getContext()).put(assetPath, drawable);
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			// With the tag cleared, another completion for this path leaves the view alone.
			imageView.setTag(null);
		}
	}
}
