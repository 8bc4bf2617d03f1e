/*
 * Broadcast receiver that hands every intent it receives to the downloaded-music activity's
 * showFromIntent, unchanged.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadedMusicReceiver extends BroadcastReceiver {
	final DownloadedMusicActivity activity;

	DownloadedMusicReceiver(DownloadedMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showFromIntent(intent);
	}

}
