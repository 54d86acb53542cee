package com.opaljivac;

import android.content.Context;
import android.util.Log;

import com.opaljivac.helper.OpaljivacListener;

/**
 * Stand-in for the cross-promotion SDK: no network and nothing to promote. It keeps what it is
 * given, reports a load after init and the end of the exit after onAppExit, and logs actions.
 */
public class Opaljivac {

	final Context context;
	final int type, version;
	final String appName;
	OpaljivacListener listener;
	boolean analytics, initialised;

	public Opaljivac(Context context, int type, String appName, int version) {
		this.context = context;
		this.type = type;
		this.appName = appName;
		this.version = version;
	}

	public void setOpaljivacListener(OpaljivacListener listener) {
		this.listener = listener;
	}

	public void setAnalytics(boolean analytics) {
		this.analytics = analytics;
	}

	public void init(int mode) {
		initialised = true;
		listener.onSuccessfullyLoad();
	}

	public boolean checkActionAdd() {
		return initialised;
	}

	public void actionAdd(int action) {
		Log.i("Opaljivac", appName + " action " + action);
	}

	public void onAppExit() {
		listener.onAppExitFinished();
	}
}
