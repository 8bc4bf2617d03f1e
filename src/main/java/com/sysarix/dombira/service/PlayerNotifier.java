/*
 * Owns the foreground check. startMonitoring registers a NotSelfReceiver for the "notSelf" action
 * and starts a TopActivityChecker thread that keeps polling while running stays true.
 */
package com.sysarix.dombira.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class PlayerNotifier {

	Context context;

	private BroadcastReceiver receiver;

	/**
	 * Read by the polling thread on each loop; setting it false ends the loop.
	 */
	boolean running = true;

	public PlayerNotifier(Context context) {
		this.context = context;
		receiver = new NotSelfReceiver(this);
	}

	public void startMonitoring() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.sysarix.dombira.main.notSelf");
		context.registerReceiver(receiver, intentFilter);
		new Thread(new TopActivityChecker(this)).start();
	}

}
