/*
 * Broadcast receiver that passes each received intent to the local-music activity's updateSum,
 * unchanged.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalMusicReceiver extends BroadcastReceiver {
	final LocalMusicActivity activity;

	LocalMusicReceiver(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateSum(intent);
	}

}
