/*
 * Debounces clicks through one shared timestamp. A call within the window after the last accepted
 * click reports a repeat; otherwise the call records the current time and returns false.
 */
package com.sysarix.dombira.util;

import android.content.Context;

public class ClickGuard {

	private static long lastClickTime = 0;

	/**
	 * Uses a fixed 2000 ms window and never reads context. Example: after a click accepted at
	 * t=10000, a call at 11500 is a repeat and leaves the stamp at 10000.
	 */
	public static synchronized boolean isRepeatClick(Context context) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) < 2000) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	/**
	 * The same check with a window in ms chosen by the caller; both overloads share lastClickTime.
	 */
	public static synchronized boolean isRepeatClick(long diff) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastClickTime) < diff) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}
}
