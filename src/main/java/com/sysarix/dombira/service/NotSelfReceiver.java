/*
 * Receives the "notSelf" broadcast that TopActivityChecker sends when another app is on top, and
 * only sleeps one second on the delivering thread.
 */
package com.sysarix.dombira.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NotSelfReceiver extends BroadcastReceiver {
	
	final PlayerNotifier notifier;
	
	NotSelfReceiver(PlayerNotifier notifier){
		this.notifier=notifier;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

}
