package com.sysarix.dombira.activity.main;

import android.os.Handler;
import android.os.Message;

/*
    锁屏等级处理
*/
class ScreenLockLevelHandler extends Handler {
    final ScreenLockMusicActivity activity;
    ScreenLockLevelHandler(ScreenLockMusicActivity screenlockmusicactivity) {
        activity = screenlockmusicactivity;
    }

    /**
     * message.what is used directly as the drawable level of the lock button.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
        activity.lockButton.setImageLevel(i);
        activity.lockButton.invalidate();
    }

}
