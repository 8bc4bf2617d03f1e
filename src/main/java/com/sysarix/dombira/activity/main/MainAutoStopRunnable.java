/*
 * Counts down the sleep timer. While seekProgress is positive it subtracts one second and re-posts
 * itself a second later, so 5000 ms reaches zero after five runs. On the sixth run it cancels
 * delayedTask and broadcasts control 3 to the player service action.
 */
package com.sysarix.dombira.activity.main;

import android.content.Intent;

class MainAutoStopRunnable implements Runnable {
    final MainActivity activity;

    MainAutoStopRunnable(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if(activity.seekProgress > 0L) {
            activity.seekProgress = activity.seekProgress - 1000L;
            activity.handler.postDelayed(this, 1000L);
        }else {
            activity.handler.removeCallbacks(activity.delayedTask);
            Intent intent = new Intent();
            intent.setAction("com.sysarix.dombira.main.PlayerService");
            intent.putExtra("control", 3);
            activity.sendBroadcast(intent);
        }
    }


}
