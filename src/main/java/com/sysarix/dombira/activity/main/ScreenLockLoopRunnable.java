package com.sysarix.dombira.activity.main;

class ScreenLockLoopRunnable implements Runnable{
    final ScreenLockMusicActivity activity;
    ScreenLockLoopRunnable(ScreenLockMusicActivity a) {
        activity = a;
    }

    /**
     * Runs the arrow loop back to back until the lock screen is no longer active.
     */
    @Override
    public void run() {
        while(activity.active) {
            activity.animateLockButton();
        }
    }

}
