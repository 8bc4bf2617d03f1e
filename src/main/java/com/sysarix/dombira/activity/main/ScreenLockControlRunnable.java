/*
 * Holds one control code fixed at construction. Each run sends it through the lock screen
 * activity's sendBroadcast as the control extra, with no other extras, so the same instance can
 * run any number of times.
 */
package com.sysarix.dombira.activity.main;

import android.content.Intent;

/**
 * Sends one control code as a broadcast.
 */
class ScreenLockControlRunnable implements Runnable {
    final ScreenLockMusicActivity activity;
    private final int control;

    ScreenLockControlRunnable(ScreenLockMusicActivity a, int control) {
        activity = a;
        this.control = control;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        // Same action string that MainAutoStopRunnable uses. Receivers match it exactly.
        intent.setAction("com.sysarix.dombira.main.PlayerService");
        intent.putExtra("control", control);
        activity.sendBroadcast(intent);
    }

}
