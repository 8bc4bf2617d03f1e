/*
 * A receiver bound to MainActivity that stores the mProgress extra of every broadcast in
 * activity.seekProgress. When control is 0 and the progress is positive, it posts
 * activity.delayedTask on the activity's handler to run one second later.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//  用于接收播放进度
class PlaybackProgressReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public void onReceive(Context context, Intent intent) {
        int control = intent.getIntExtra("control", -1);
        // This runs before the switch, so every broadcast overwrites seekProgress, whatever its
        // control value; a missing extra writes 0.
        activity.seekProgress = intent.getLongExtra("mProgress", 0L);
        switch (control) {
            default:
                break;
            case 0:
                // A progress of 0 never schedules the delayed task.
                if (activity.seekProgress > 0L) {
                    activity.handler.postDelayed(activity.delayedTask, 1000L);
                }
                break;
        }
    }

    public PlaybackProgressReceiver(MainActivity a) {
        super();
        activity = a;
    }
}
