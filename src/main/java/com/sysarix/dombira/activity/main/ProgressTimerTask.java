/*
 * Timer task that reads the player position on the timer thread and posts it to the UI thread as a
 * ProgressUpdateRunnable, because views may only be changed there.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.service.PlayerService;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

    long startTime = -1;
    final MusicActivity activity;

    ProgressTimerTask(MusicActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        }
        long currentTime = PlayerService.getPosition();
        activity.runOnUiThread(new ProgressUpdateRunnable(this, currentTime));
    }
}
