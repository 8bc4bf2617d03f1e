/*
 * Broadcasts one player control code, fixed at construction, as the int extra "control" on an
 * intent with the player-service action string, sent through the activity whenever the runnable
 * runs.
 */
package com.sysarix.dombira.activity.main;

import android.content.Intent;

class ControlBroadcastRunnable implements Runnable {

    private final MusicActivity activity;
    private final int control;

    ControlBroadcastRunnable(MusicActivity a, int control) {
        activity = a;
        this.control = control;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.sysarix.dombira.main.PlayerService");
        intent.putExtra("control", control);
        activity.sendBroadcast(intent);
    }
}
