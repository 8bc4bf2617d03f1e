/*
 * On each message, while the player service reports playing, shows the formatted position and sets
 * the seek bar to the position as a percentage of the duration.
 */
package com.sysarix.dombira.activity.main;

import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AudioLoader;

class ProgressHandler extends Handler {

    private final MusicActivity activity;

    ProgressHandler(MusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PlayerService.playing) {
            long position = PlayerService.getPosition();
            long duration = PlayerService.getDuration();
            String time = AudioLoader.formatDuration(position);
            activity.progressText.setText(time);

            // A duration of 0 or less skips the bar and so avoids dividing by zero. For example,
            // position 45000 with duration 180000 gives 4500000 / 180000 = 25.
            if (duration > 0) {
                long pos = position * 100 / duration;
                int percent = new Long(pos).intValue();
                activity.seekBar.setProgress(percent);
            }
        }
    }

}
