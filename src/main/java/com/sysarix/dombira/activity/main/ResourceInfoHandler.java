/*
 * Refreshes the play button, duration and title from a Resource carried in the message's obj
 * field. The suspend image shows while the player service reports playing; otherwise the play
 * image shows.
 */
package com.sysarix.dombira.activity.main;

import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;

class ResourceInfoHandler extends Handler {

    private final MusicActivity activity;

    ResourceInfoHandler(MusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        Resource resource = (Resource) msg.obj;
        if (PlayerService.playing) {
            activity.playButton.setImageResource(R.drawable.lock_suspend);
        } else {
            activity.playButton.setImageResource(R.drawable.lock_play);
        }

        String duration = resource.getDuration();
        // An empty or null duration is treated as 0. Any other value must parse as a long, or the
        // parse exception leaves handleMessage, because here no earlier duration is kept as a
        // fallback.
        if (StringUtils.isEmptyOrNull(duration)) {
            duration = "0";
        }
        long rt = Long.parseLong(duration);
        String time = AudioLoader.formatDuration(rt);
        activity.durationText.setText(time);
        activity.titleText.setText(resource.getTitle());
    }
}
