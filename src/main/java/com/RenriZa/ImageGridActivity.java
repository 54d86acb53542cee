/*
 * Shows a full-screen grid of wallpaper thumbnails for one category and opens a detail screen for
 * the tapped item. onCreate sets up the loading spinner, the connection-error dialog, the banner
 * ad and the image loader, then starts WorkTask, which checks connectivity and parses the category
 * catalogue off the main thread. On success, onPostExecute installs ImageAdapter, which reads
 * wp.wallpapers, and swaps the spinner for the grid; otherwise it shows the dialog. The action
 * value goes to the detail screen with each launch and comes back through onActivityResult.
 */
package com.RenriZa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.banner.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.opaljivac.Opaljivac;
import com.opaljivac.helper.OpaljivacListener;
import com.parser.WallpaperParser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageGridActivity extends Activity implements OpaljivacListener,
		AdListener {

	Opaljivac opaljivac;
	private AdView mAdView;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	GridView gridView;
	/**
	 * Filled on the background thread by WorkTask; the adapter and click handler read it only
	 * after a successful load.
	 */
	WallpaperParser wp;
	LinearLayout loadingL;
	AlertDialog.Builder builder;
	/**
	 * Non-null once either testHTTP or onPostExecute has shown the error dialog, so that only one
	 * is shown.
	 */
	AlertDialog alert;
	ImageView loadingI;
	RotateAnimation anim;
	RelativeLayout main;
	public RelativeLayout BannerLayout;
	RelativeLayout container;
	/**
	 * Round-trips to the detail screen: it is sent as an extra on each launch and replaced by the
	 * "action" extra of an OK result.
	 */
	int action;

	LinearLayout reklamaDole;
	LinearLayout reklamaGore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ac_image_grid);
		opaljivac = new Opaljivac(this, 0, "NisavacWallpapers", 1);
		opaljivac.setOpaljivacListener(this);
		opaljivac.setAnalytics(true);
		opaljivac.init(0);

		builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed by back or an outside touch, so pressing OK, which
		// finishes the activity, is the only way out.
		builder.setMessage("Please check your internet connection and try again")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						finish();
					}
				});

		container = (RelativeLayout) findViewById(R.id.content);
		loadingI = (ImageView) findViewById(R.id.loadingI);
		// Rotates around the view's centre from 0 to 360 degrees; with a linear interpolator, a
		// 1000 ms duration and infinite repeats, the spinner makes one even turn per second until
		// onPostExecute cancels it.
		anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		anim.setDuration(1000);
		loadingI.startAnimation(anim);

		loadingL = (LinearLayout) findViewById(R.id.loadingL);
		gridView = (GridView) findViewById(R.id.gridview);
		reklamaDole = (LinearLayout) findViewById(R.id.reklameDole);
		reklamaGore = (LinearLayout) findViewById(R.id.reklameGore);
		main = (RelativeLayout) findViewById(R.id.main);
		
		BannerLayout=(RelativeLayout) findViewById(R.id.adsdkContent);
		// The ad request endpoint and the publisher id from string resources are passed in; the
		// banner container stays hidden until the catalogue loads.
		mAdView=new AdView(ImageGridActivity.this, "http://my.mobfox.com/request.php", getString(R.string.MobFoxPublishID), true, true);
		mAdView.setAdListener(this);
		BannerLayout.addView(mAdView);
		
		// Must run before WorkTask can lead to getView, because displayImage needs an initialised
		// loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		new WorkTask().execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// The current value is the default, so an OK result without the extra leaves action
			// unchanged.
			action = data.getIntExtra("action", action);

			if (opaljivac.checkActionAdd()) {
				opaljivac.actionAdd(action);
			}

		}
	}

	@Override
	public void onBackPressed() {
		// Runs before super so the exit call is made while the activity is still alive.
		opaljivac.onAppExit();
		super.onBackPressed();
	}

	@Override
	protected void onStop() {
		// Stops the loader's pending work when the activity leaves the screen.
		imageLoader.stop();
		super.onStop();
	}

	class WorkTask extends AsyncTask<String, Integer, Integer> {
		@Override
		protected Integer doInBackground(String... arg) {
			// Returns 1 once the catalogue is read; -1 when offline or when reading it threw.
			if (isOnline()) {
				wp = new WallpaperParser();

				try {
					wp.getWallpapers(ImageGridActivity.this, getString(R.string.category)
							+ ".xml");
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
				return 1;
			}
			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (result == 1) {
				// Built before the adapter is set, because getView passes these options on each
				// thumbnail request; stub and empty-URI images cover loading and missing
				// thumbnails.
				options = new DisplayImageOptions.Builder()
						.showStubImage(R.drawable.imageplaceholder)
						.showImageForEmptyUri(R.drawable.noimage)
						.cacheInMemory().cacheOnDisc().build();
				gridView.setAdapter(new ImageAdapter());
				gridView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent,
							View container, int position, long id) {

						Intent myIntent = new Intent(ImageGridActivity.this,
								TestSetWallpaperActivity.class);
						myIntent.putExtra("imageUrl",
								wp.wallpapers.get(position).mediaUrl);
						myIntent.putExtra("title",
								wp.wallpapers.get(position).title);
						myIntent.putExtra("webUrl",
								wp.wallpapers.get(position).displayUrl);
						myIntent.putExtra(
								"resolution",
								(wp.wallpapers.get(position).width + " X " + wp.wallpapers
										.get(position).height));
						// Integer division gives whole kilobytes: a fileSize of "204800" becomes
						// "200 kB" and "1500" becomes "1 kB".
						myIntent.putExtra(
								"fileSize",
								(""
										+ (Integer
												.valueOf(wp.wallpapers.get(
														position).fileSize) / 1024 + " kB")));
						myIntent.putExtra("action", action);
						// Request code 1; the result comes back to onActivityResult, which reads
						// only the result code and the "action" extra.
						startActivityForResult(myIntent, 1);
					}
				});

				loadingI.setVisibility(View.INVISIBLE);
				anim.cancel();
				// Removing the loading layout, not just hiding it, frees its space in the content
				// container for the grid.
				container.removeView(loadingL);
				gridView.setVisibility(View.VISIBLE);
				BannerLayout.setVisibility(View.VISIBLE);
				reklamaGore.setVisibility(View.VISIBLE);

			} else if (alert == null) {
				// testHTTP may have shown the dialog already.
				alert = builder.create();
				alert.show();
			}
		}
	}

	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Safe to read only after a successful load, since the adapter is installed only then.
			return wp.wallpapers.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses a recycled cell when the grid offers one and inflates a new one otherwise,
			// without attaching it to parent, since the grid adds it itself.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);
			}
			imageLoader.displayImage(wp.wallpapers.get(position).thumbnailUrl,
					imageView, options);

			return imageView;
		}
	}

	/*
	 * Network
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// Short-circuit order means the HTTP probe runs only when an active connected network
		// exists; it does network I/O, so isOnline must be called off the main thread, as
		// doInBackground does.
		if (netInfo != null && netInfo.isConnected() && testHTTP()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only if a POST to a fixed public site completes without a protocol or I/O
	 * exception; a reply with an error status still counts as online.
	 */
	boolean testHTTP() {
		boolean flag = false;
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost("http://www.google.com");
		try {
			httpclient.execute(httpPost);
			flag = true;
		} catch (ClientProtocolException e) {
			// Called from the background thread, so the dialog is posted to the UI thread, and it
			// is skipped if the activity is already finishing.
			runOnUiThread(new Runnable() {
				public void run() {
					if (!isFinishing()) {
						alert = builder.create();
						alert.show();
					}
				}
			});
			flag = false;
		} catch (IOException e) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (!isFinishing()) {
						alert = builder.create();
						alert.show();
					}
				}
			});
			flag = false;
		} finally {
			// Runs whether or not execute threw, releasing the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
		return flag;
	}

	@Override
	public void onSuccessfullyLoad() {

	}

	@Override
	public void onError(String arg0) {

	}

	@Override
	public void onAppExitFinished() {

	}

	@Override
	public void adClicked() {
		
	}

	@Override
	public void adClosed(Ad arg0, boolean arg1) {
		
	}

	@Override
	public void adLoadSucceeded(Ad mAd) {
		
	}

	@Override
	public void adShown(Ad arg0, boolean arg1) {
		
	}

	@Override
	public void noAdFound() {
		// Logs at verbose level when the banner request returns no ad; the other ad and Opaljivac
		// callbacks do nothing.
		Log.v("MobFox", "No Ad Found");
		
	}


}
