package com.opaljivac.helper;

/**
 * Stand-in for the cross-promotion SDK's listener.
 */
public interface OpaljivacListener {

	void onSuccessfullyLoad();

	void onError(String message);

	void onAppExitFinished();
}
