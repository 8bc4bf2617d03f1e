/*
 * Turns a message with what 0 and a cover path under "path" into an image-only cover load, stores
 * that runnable on the activity and posts it to the activity's lyric handler; other codes are
 * ignored.
 */
package com.sysarix.dombira.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CoverPathHandler extends Handler {

    private final MusicActivity activity;

    CoverPathHandler(MusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String coverPath = bundle.getString("path");
        switch (msg.what) {
            case 0:
                // Storing the runnable on the activity keeps its target reachable after the post.
                activity.lrcRunnable = new CoverLoadRunnable(activity, coverPath);
                activity.lrcHandler.post(activity.lrcRunnable);
                break;
        }
    }
}
