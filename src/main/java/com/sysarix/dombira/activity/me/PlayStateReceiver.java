/*
 * Stores the "state" int of each broadcast in RecentPlayedMusicActivity.playState, using 0 when it
 * is absent, then has the activity redraw its play button.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayStateReceiver extends BroadcastReceiver {
    final RecentPlayedMusicActivity activity;

    PlayStateReceiver(RecentPlayedMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.playState = intent.getIntExtra("state", 0);
        activity.updatePlayButton();
    }
}
