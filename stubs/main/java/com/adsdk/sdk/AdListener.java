package com.adsdk.sdk;

/**
 * Stand-in for the MobFox ad SDK's listener: what an ad view reports.
 */
public interface AdListener {

	void adClicked();

	void adClosed(Ad ad, boolean completed);

	void adLoadSucceeded(Ad ad);

	void adShown(Ad ad, boolean succeeded);

	void noAdFound();
}
