/*
 * Sets the lock button's drawable level to each message's what value and redraws the button, so
 * senders choose the button image by message number.
 */
package com.sysarix.dombira.activity.main;

import android.os.Handler;
import android.os.Message;

/*
    锁屏等级处理
*/
class ScreenLockLevelHandler extends Handler {
    final ScreenLockMusicActivity activity;
    ScreenLockLevelHandler(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.lockButton.setImageLevel(message.what);
        activity.lockButton.invalidate();
    }

}
