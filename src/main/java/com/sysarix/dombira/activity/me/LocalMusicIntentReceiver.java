/*
 * Broadcast receiver that passes each intent to the local-music activity so it can refresh its
 * bottom info area.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalMusicIntentReceiver extends BroadcastReceiver {
	final LocalMusicActivity activity;

	LocalMusicIntentReceiver(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateBottomInfoFromIntent(intent);
	}

}
