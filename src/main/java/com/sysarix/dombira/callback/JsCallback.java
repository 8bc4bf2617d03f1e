/*
 * Callback that receives string results through onResult and a separate end signal through
 * onFinish.
 */
package com.sysarix.dombira.callback;

/**
 * Hands text typed into a search box on to the screen that filters by it.
 */
public interface JsCallback {
	void onResult(String result);

	void onFinish();
}
