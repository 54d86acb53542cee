/*
 * Launch helpers for the tests, plus a start test that prints what the launcher screen shows.
 * launch builds ImageGridActivity from a launcher intent and blocks in waitFor until loaded
 * reports every cell's image done or a dialog appears. waitFor runs the paused main looper in 10
 * ms steps, so image-loader callbacks posted from background threads get to run, and gives up
 * after 20 seconds.
 */
package com.RenriZa;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (mvn test -Dtest=Start): Robolectric is the device. It starts the internet stand-in,
 * launches ImageGridActivity as the launcher does, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		WebStandIn.start();
		try {
			ImageGridActivity activity = launch();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null) {
				System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			}
			// A dialog means the launch failed, so no cells are printed.
			for (int i = 0; dialog == null && i < activity.gridView.getChildCount(); i++) {
				Bitmap bitmap = thumbnail(activity, i);
				System.out.println(activity.wp.wallpapers.get(i).thumbnailUrl + " shows "
						+ bitmap.getWidth() + " x " + bitmap.getHeight());
			}
		} finally {
			WebStandIn.stop();
			// Destroying the singleton ImageLoader lets later tests in the same JVM initialise it
			// afresh.
			ImageLoader.getInstance().destroy();
		}
	}

	/** Launches the launcher screen and waits until every grid cell's image has loaded, or a dialog shows. */
	static ImageGridActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || loaded(activity));
		return activity;
	}

	static boolean loaded(ImageGridActivity activity) {
		// Fewer children than wallpapers means layout has not yet placed every cell.
		if (activity.gridView.getAdapter() == null || activity.gridView.getChildCount() < activity.wp.wallpapers.size()) {
			return false;
		}
		for (int i = 0; i < activity.gridView.getChildCount(); i++) {
			// A non-null loading URI means that cell's load is still pending; the loader clears it
			// once the image is displayed.
			if (ImageLoader.getInstance().getLoadingUriForView((ImageView) activity.gridView.getChildAt(i)) != null) {
				return false;
			}
		}
		return true;
	}

	static Bitmap thumbnail(ImageGridActivity activity, int cell) {
		// The cast fails if the cell shows a drawable that is not a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) activity.gridView.getChildAt(cell)).getDrawable()).getBitmap();
	}

	static void waitFor(BooleanSupplier done) {
		// After 20000 ms the loop throws AssertionError instead of hanging the test run.
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			// Robolectric's main looper is paused, so posted callbacks run only when idled here,
			// while the sleep gives background loader threads time.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
