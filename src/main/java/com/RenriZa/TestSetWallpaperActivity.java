/*
 * Detail screen for one wallpaper. It reads the imageUrl and action extras and shows the image.
 * The set button loads the full bitmap and hands it to WallpaperManager. The action count arrives
 * with the intent, grows by one per set tap and is returned on back, so only an opener that used
 * startActivityForResult receives it.
 */
package com.RenriZa;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;

public class TestSetWallpaperActivity extends Activity {

	ImageLoader imageLoader = ImageLoader.getInstance();
	String imageUrl;
	int action;

	/**
	 * Shows the image of the imageUrl extra; the set button makes it the wallpaper and counts one
	 * action, which leaving the screen returns.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		imageUrl = getIntent().getStringExtra("imageUrl");
		// A missing extra gives 0. Arriving with 2 and tapping set once returns 3.
		action = getIntent().getIntExtra("action", 0);
		imageLoader.displayImage(imageUrl, (ImageView) findViewById(R.id.image));

		findViewById(R.id.originalI).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Counted at tap time, before loading ends, so a tap whose load or setBitmap fails
				// still counts.
				action++;
				imageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
						try {
							// Reached only when loading succeeds; a failed load leaves the
							// wallpaper unchanged and logs nothing.
							WallpaperManager.getInstance(TestSetWallpaperActivity.this).setBitmap(bitmap);
						} catch (IOException e) {
							Log.e("Wallpaper", "Could not set the wallpaper", e);
						}
					}
				});
			}
		});
		findViewById(R.id.informationI).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Copies all extras this screen received, so the information screen gets the same
				// values without this activity reading them.
				startActivity(new Intent(TestSetWallpaperActivity.this, InformationActivity.class)
						.putExtras(getIntent()));
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or the caller
		// receives no data.
		setResult(RESULT_OK, new Intent().putExtra("action", action));
		super.onBackPressed();
	}
}
