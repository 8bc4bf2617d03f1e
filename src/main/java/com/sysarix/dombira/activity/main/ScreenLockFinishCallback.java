/*
 * Closes the lock screen activity when the widget it is registered with reports a cancel.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.widget.CancelCallback;

/*
    关闭锁屏
*/
class ScreenLockFinishCallback implements CancelCallback {
    final ScreenLockMusicActivity activity;

    ScreenLockFinishCallback(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

}
