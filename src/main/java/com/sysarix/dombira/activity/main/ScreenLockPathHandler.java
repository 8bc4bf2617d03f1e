/*
 * Turns a what-0 message with a cover path under "path" into a path-only ScreenLockCoverRunnable,
 * stores it on the activity and posts it to the activity's stop handler. Other message codes are
 * ignored, although the path is still read.
 */
package com.sysarix.dombira.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ScreenLockPathHandler extends Handler {

    private final ScreenLockMusicActivity activity;

    ScreenLockPathHandler(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();
        String coverPath = bundle.getString("path");
        switch (msg.what) {
            case 0:
                // The activity keeps the runnable in a field after it is posted.
                activity.updateRunnable = new ScreenLockCoverRunnable(activity, coverPath);
                activity.stopHandler.post(activity.updateRunnable);
                break;
        }
    }

}
