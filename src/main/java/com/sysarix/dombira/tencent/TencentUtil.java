/*
 * Collects static helpers for the shares: fetching a URL's bytes, showing a result in an alert,
 * and posting a toast to the UI thread.
 */
package com.sysarix.dombira.tencent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.net.URL;

/**
 * Helpers of the WeChat and QQ shares: the thumbnail fetch and the result dialog and toast.
 */
class TencentUtil {

	static Toast toast;

	/**
	 * The bytes at the URL, or null when there is no URL (a missing poster reaches here as null or
	 * "null") or the fetch fails.
	 */
	static byte[] getBytesFromUrl(String url) {
		// Anything not starting with "http", including the text "null", is treated as no URL.
		if (url == null || !url.startsWith("http")) {
			return null;
		}
		try {
			// Any failure while opening or reading is caught below and gives null instead of an
			// exception.
			return UrlFetchCallable.readAll(new URL(url).openStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static void showResultDialog(Context context, String msg, String title) {
		// The OK button has no listener, so it just closes the dialog.
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * The shares here open no progress dialog before calling QQ, so there is none to close.
	 */
	static void dismissDialog() {
	}

	static void toastMessage(Activity activity, String msg) {
		// The toast is posted to the activity's UI thread, so this can be called from a worker
		// thread.
		activity.runOnUiThread(new ShowToastTask(activity, msg));
	}
}
