/*
 * Each message carries one Resource in obj. handleMessage sets playButton from PlayerService's
 * static playing flag, then sets durationText and titleText from the resource. It runs on the
 * Looper of the thread that created it and writes only views of the ScreenLockMusicActivity it was
 * given.
 */
package com.sysarix.dombira.activity.main;

import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;

/**
 * Pushes the current track's play state, duration and title onto the lock screen.
 */
class ScreenLockSongHandler extends Handler {
    final ScreenLockMusicActivity activity;

    ScreenLockSongHandler(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must be a Resource; any other type fails this cast.
        Resource resource = (Resource) message.obj;
        // The play state is read from the static flag when the message is handled; the message
        // itself does not carry it.
        if (PlayerService.playing) {
            activity.playButton.setImageResource(R.drawable.lock_suspend);
        } else {
            activity.playButton.setImageResource(R.drawable.lock_play);
        }
        String duration = resource.getDuration();
        // An empty or null duration is shown as 0. A non-numeric one throws NumberFormatException
        // from parseLong.
        String durationOrZero = StringUtils.isEmptyOrNull(duration) ? "0" : duration;
        duration = AudioLoader.formatDuration(Long.parseLong(durationOrZero));
        activity.durationText.setText(duration);
        // Only the title is written here; the singer text keeps its earlier value.
        activity.titleText.setText(resource.getTitle());
    }
}
