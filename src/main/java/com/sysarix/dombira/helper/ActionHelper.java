/*
 * Registers one receiver for screen off, screen on and unlock, routes its events to the current
 * listener, and sends the hide broadcast on unlock; release unregisters it so a later
 * registerListener can register again.
 */
package com.sysarix.dombira.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysarix.dombira.listener.PlayerStateListener;
import com.sysarix.dombira.util.AppConstants;

/**
 * Watches the screen for MainActivity and hands its changes to the registered listener. Once the user has
 * unlocked the device it also sends AppConstants.hideScreenAction, which closes the lock-screen player.
 */
public class ActionHelper {
	private Context context;
	/**
	 * Read by ScreenActionReceiver on each event; a later registerListener replaces it without
	 * registering again.
	 */
	PlayerStateListener listener;
	private ScreenActionReceiver receiver;

	public ActionHelper(Context context) {
		this.context = context;
	}

	public void registerListener(PlayerStateListener listener) {
		this.listener = listener;
		// Registers only once, so repeated calls never add a second receiver.
		if (receiver == null) {
			receiver = new ScreenActionReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			// The listener is already set by now, so the first event finds it.
			context.registerReceiver(receiver, filter);
		}
	}

	final void hideScreen() {
		Intent intent = new Intent();
		intent.setAction(AppConstants.hideScreenAction);
		// Sent to anyone listening for the action; nothing here waits for a reply.
		context.sendBroadcast(intent);
	}

	public void release() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			// Nulling allows registering again later, and a second release does nothing.
			receiver = null;
		}
	}
}
