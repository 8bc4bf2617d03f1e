/*
 * Forwards every received broadcast, intent included, to
 * RecentPlayedMusicActivity.reloadFromIntent and reads nothing from the intent itself.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
	final RecentPlayedMusicActivity activity;

	RefreshReceiver(RecentPlayedMusicActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.reloadFromIntent(intent);
	}

}
