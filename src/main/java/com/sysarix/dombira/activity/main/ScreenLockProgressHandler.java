/*
 * Refreshes the lock screen's progress on each message while PlayerService reports playing. The
 * position goes into lyricText as formatted time, and the bar gets the percentage played.
 */
package com.sysarix.dombira.activity.main;

import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AudioLoader;

/*
    计算时间
*/
class ScreenLockProgressHandler extends Handler {
    final ScreenLockMusicActivity activity;
    ScreenLockProgressHandler(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        if(PlayerService.playing) {
            long pos = PlayerService.getPosition();
            long dura = PlayerService.getDuration();
            String time = AudioLoader.formatDuration(pos);

            activity.lyricText.setText(time);
            if(dura > 0L){
                // The percentage is position times 100 over duration, rounded down: 90000 ms of
                // 240000 ms gives 37.
                long D = (pos*100)/dura;
                int progress = (new Long(D)).intValue();
                activity.progressBar.setProgress(progress);
            }
        }
    }

}
