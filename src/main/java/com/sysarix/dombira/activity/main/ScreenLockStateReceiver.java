/*
 * Stores the broadcast's "state" extra, 0 when missing, as the lock screen's playState and has it
 * redraw the play button to match.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenLockStateReceiver extends BroadcastReceiver {
    final ScreenLockMusicActivity activity;

    ScreenLockStateReceiver(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.playState = intent.getIntExtra("state", 0);
        activity.refreshPlayButton();
    }
}
