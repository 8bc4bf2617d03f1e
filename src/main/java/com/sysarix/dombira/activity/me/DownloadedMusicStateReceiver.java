/*
 * Broadcast receiver that copies a player state from the intent into the downloaded-music
 * activity, then has it redraw the play button.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadedMusicStateReceiver extends BroadcastReceiver {
	final DownloadedMusicActivity activity;

	DownloadedMusicStateReceiver(DownloadedMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When the intent has no "state" extra, the state becomes 0.
		activity.currentState = intent.getIntExtra("state", 0);
		activity.updatePlayButton();
	}

}
