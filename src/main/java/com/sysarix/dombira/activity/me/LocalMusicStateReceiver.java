/*
 * Broadcast receiver that stores the intent's player state on the local-music activity and then
 * refreshes its play-state icon.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalMusicStateReceiver extends BroadcastReceiver {
	final LocalMusicActivity activity;

	LocalMusicStateReceiver(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When the intent has no "state" extra, the state becomes 0.
		activity.playerState = intent.getIntExtra("state", 0);
		activity.updatePlayStateIcon();
	}

}
