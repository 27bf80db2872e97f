package com.ObviVex.NeonWallpapers;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Viewer screen that shows the full photo at the index_position extra sent by the gallery's tap.
 */
public class Gallery184579_Content extends AndromoActivity {
	private static AndromoActivity.FeatureGate featureGate = new AndromoActivity.FeatureGate();

	@Override
	public final String[] getActivityClassNames() {
		return getResources().getStringArray(
				R.array.activity_000_classes);
	}

	@Override
	protected final boolean isNavigationEnabled() {
		return false;
	}

	@Override
	protected final boolean isFeatureEnabled() {
		return featureGate.isEnabled(this, "none");
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery184579_activity_title);
	}

	@Override
	protected final void inflateLayout() {
		setContentView(R.layout.photo_content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActivity();

		ImageView photo = findViewById(R.id.photo);
		if (photo != null) {
			// The same asset folder and photo_files entry as the gallery's getPhotoPath.
			String[] photos = getResources()
					.getStringArray(R.array.Gallery184579_photo_files);
			String path = "Gallery184579/gallery_891217_772962_184579/"
					+ photos[getIntent().getIntExtra("index_position", 0)];
			try (InputStream in = getAssets().open(path)) {
				photo.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
