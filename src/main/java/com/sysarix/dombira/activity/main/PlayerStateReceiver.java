/*
 * Copies the "state" int extra of each player broadcast into the activity's pauseState, using 0
 * when the extra is absent, then asks the activity to redraw the play button.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerStateReceiver extends BroadcastReceiver {

    private final MusicActivity activity;

    PlayerStateReceiver(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.pauseState = intent.getIntExtra("state", 0);
        activity.updatePlayButton();
    }
}
