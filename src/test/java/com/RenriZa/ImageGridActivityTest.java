/*
 * Robolectric tests of the launcher grid and the screens it opens, run against the local web
 * server that WebStandIn starts before each test and stops after. Each test launches through
 * Start.launch, which waits for every thumbnail or a dialog. It then drives the UI by clicks and
 * back presses and checks views, started intents and results. The no-network, server-down and
 * unreadable-catalogue cases all end in assertDialogClosesTheScreen.
 */
package com.RenriZa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.adsdk.sdk.banner.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

	@Before
	public void startInternet() throws Exception {
		WebStandIn.start();
	}

	@After
	public void stopInternet() {
		WebStandIn.stop();
		// ImageLoader is a process-wide singleton; destroying it drops its configuration and
		// caches so one test's state does not reach the next.
		ImageLoader.getInstance().destroy();
	}

	@Test
	public void launcherShowsOneThumbnailPerWallpaper() {
		ImageGridActivity activity = Start.launch();

		// Four cells match the four wallpaper elements of the catalogue. Each thumbnail from the
		// server decodes to 40 x 30.
		assertEquals(4, activity.gridView.getChildCount());
		for (int i = 0; i < 4; i++) {
			Bitmap thumbnail = Start.thumbnail(activity, i);
			assertEquals(40, thumbnail.getWidth());
			assertEquals(30, thumbnail.getHeight());
		}
		// loadingL having no parent means it was removed from the layout once the grid was shown.
		assertNull(activity.loadingL.getParent());
		assertEquals(View.VISIBLE, activity.gridView.getVisibility());
	}

	@Test
	public void bannerIsShownAndBackEndsTheScreen() {
		ImageGridActivity activity = Start.launch();

		assertTrue(activity.BannerLayout.getChildAt(0) instanceof AdView);
		assertEquals(View.VISIBLE, activity.BannerLayout.getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void offlineShowsTheDialogAndOkClosesTheScreen() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network the connectivity check reports offline before the activity is
		// created.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		assertDialogClosesTheScreen(Start.launch());
	}

	@Test
	public void unansweredPostShowsTheDialog() throws Exception {
		// With the server stopped nothing the app requests is answered. Restarting it in finally
		// keeps the @After stop paired with a running server.
		WebStandIn.stop();
		try {
			assertDialogClosesTheScreen(Start.launch());
		} finally {
			WebStandIn.start();
		}
	}

	@Test
	public void unreadableCatalogueShowsTheDialog() {
		// Start.launch always builds ImageGridActivity itself, so the subclass is built here and
		// only the dialog is awaited.
		ImageGridActivity activity = Robolectric.buildActivity(NoCatalogue.class).setup().get();
		Start.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertDialogClosesTheScreen(activity);
	}

	/** Online, but its assets hold no catalogue. */
	public static class NoCatalogue extends ImageGridActivity {
		@Override
		public AssetManager getAssets() {
			// The system AssetManager holds framework assets, not this app's, so opening the
			// catalogue from it fails.
			return AssetManager.getSystem();
		}
	}

	/**
	 * Shared by every failure path: the latest dialog holds the connection message, the grid never
	 * got an adapter, and OK finishes the activity.
	 */
	private static void assertDialogClosesTheScreen(ImageGridActivity activity) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please check your internet connection and try again",
				shadowOf(dialog).getMessage());
		assertNull(activity.gridView.getAdapter());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's click is handled through a posted message, so the paused main looper
		// must be idled before isFinishing turns true.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tappingACellOpensItsWallpaper() {
		Intent intent = open(Start.launch(), 2);

		assertEquals(TestSetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://images.example.com/nature/desert.png", intent.getStringExtra("imageUrl"));
		assertEquals("Desert", intent.getStringExtra("title"));
		assertEquals("http://images.example.com/nature/desert.html", intent.getStringExtra("webUrl"));
		assertEquals("80 X 60", intent.getStringExtra("resolution"));
		assertEquals("14 kB", intent.getStringExtra("fileSize"));
		// A default of -1 makes a missing extra fail the check, while the expected 0 is the
		// opener's starting count.
		assertEquals(0, intent.getIntExtra("action", -1));
	}

	@Test
	public void setButtonSetsTheWallpaperAndBackReturnsTheAction() {
		ImageGridActivity grid = Start.launch();
		Intent intent = open(grid, 1);
		TestSetWallpaperActivity detail = Robolectric.buildActivity(TestSetWallpaperActivity.class, intent)
				.setup().get();

		detail.findViewById(R.id.originalI).performClick();
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(detail);
		// setBitmap runs only after the image loader finishes in the background, so the main
		// looper is pumped until the shadow holds a system wallpaper.
		Start.waitFor(() -> shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
		Bitmap wallpaper = shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// 48 x 64 is the full image for cell 1, matching Ocean's catalogue width 48 and height 64,
		// not the 40 x 30 thumbnail.
		assertEquals(48, wallpaper.getWidth());
		assertEquals(64, wallpaper.getHeight());

		detail.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		// Delivers the detail's result to the grid as the system would. One set tap makes the
		// count 0 + 1 = 1.
		shadowOf(grid).receiveResult(intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals(1, grid.action);
	}

	@Test
	public void informationButtonShowsTheWallpapersValues() {
		Intent intent = open(Start.launch(), 0);
		TestSetWallpaperActivity detail = Robolectric.buildActivity(TestSetWallpaperActivity.class, intent)
				.setup().get();

		detail.findViewById(R.id.informationI).performClick();
		// The detail screen opens InformationActivity with a plain startActivity, so its intent is
		// taken from the next started activity and built by hand.
		InformationActivity information = Robolectric.buildActivity(InformationActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("Forest", text(information, R.id.titleT));
		assertEquals("9 kB", text(information, R.id.fileSizeT));
		assertEquals("64 X 48", text(information, R.id.resolutionT));
		assertEquals("http://images.example.com/nature/forest.png", text(information, R.id.imageUrlT));
		assertEquals("http://images.example.com/nature/forest.html", text(information, R.id.webUrlT));
	}

	private static Intent open(ImageGridActivity grid, int cell) {
		// The cell index serves as both position and id. The detail intent is read from the
		// for-result queue, so the grid must open it with startActivityForResult.
		grid.gridView.performItemClick(grid.gridView.getChildAt(cell), cell, cell);
		return shadowOf(grid).getNextStartedActivityForResult().intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
