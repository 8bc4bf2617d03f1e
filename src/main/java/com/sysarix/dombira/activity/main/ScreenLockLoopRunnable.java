package com.sysarix.dombira.activity.main;

class ScreenLockLoopRunnable implements Runnable{
    final ScreenLockMusicActivity activity;
    ScreenLockLoopRunnable(ScreenLockMusicActivity screenlockmusicactivity) {
        activity = screenlockmusicactivity;
    }

    /**
     * Never returns; loopStep runs back to back, and the thread ends only if loopStep throws.
     */
    @Override
    public void run() {
        // 无限循环调用
        while(true) {
            activity.loopStep();
        }
    }

}
