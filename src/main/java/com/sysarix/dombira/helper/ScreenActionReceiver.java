/*
 * Maps the three screen broadcasts to the listener's three calls, and on unlock also asks the
 * helper to send the hide broadcast.
 */
package com.sysarix.dombira.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands screen off, screen on and the unlock on to the listener; the unlock also hides the lock screen.
 */
class ScreenActionReceiver extends BroadcastReceiver {
	final ActionHelper helper;

	ScreenActionReceiver(ActionHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// Reads the helper's listener at each event, so it always reaches the one set last.
			helper.listener.onScreenOff();
		} else if (Intent.ACTION_SCREEN_ON.equals(action)) {
			helper.listener.onScreenOn();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			helper.listener.onUserPresent();
			// Runs after the listener has been told of the unlock.
			helper.hideScreen();
		}
	}
}
