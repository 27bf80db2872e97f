/*
 * Full-size photo screen: it reads the index_position extra, maps it through the
 * Gallery184579_photo_files array to an asset path and decodes that asset into the photo view on
 * the main thread.
 */
package com.ObviVex.NeonWallpapers;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Viewer screen that shows the full photo at the index_position extra sent by the gallery's tap.
 */
public class Gallery184579_Content extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_content);
		setTitle(R.string.Gallery184579_activity_title);

		ImageView photo = findViewById(R.id.photo);
		if (photo != null) {
			// The same asset folder and photo_files entry as the gallery's getPhotoPath.
			String[] photos = getResources()
					.getStringArray(R.array.Gallery184579_photo_files);
			// A missing extra gives index 0, the first photo; an index outside the array throws
			// ArrayIndexOutOfBoundsException.
			String path = "Gallery184579/gallery_891217_772962_184579/"
					+ photos[getIntent().getIntExtra("index_position", 0)];
			// try-with-resources closes the stream; an undecodable file gives a null bitmap, so
			// the view shows nothing.
			try (InputStream in = getAssets().open(path)) {
				photo.setImageBitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				// A missing asset is only logged, and the screen stays open with an empty photo
				// view.
				e.printStackTrace();
			}
		}
	}
}
