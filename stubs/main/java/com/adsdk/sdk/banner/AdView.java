package com.adsdk.sdk.banner;

import android.content.Context;
import android.view.View;

import com.adsdk.sdk.AdListener;

/**
 * Stand-in for the MobFox ad SDK's banner: it sends no request anywhere and, once shown, tells
 * its listener that no ad was found, as the ad service does when it has nothing to show.
 */
public class AdView extends View {

	final String requestUrl, publisherId;
	AdListener listener;

	public AdView(Context context, String requestUrl, String publisherId,
			boolean includeLocation, boolean animation) {
		super(context);
		this.requestUrl = requestUrl;
		this.publisherId = publisherId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			listener.noAdFound();
		}
	}
}
