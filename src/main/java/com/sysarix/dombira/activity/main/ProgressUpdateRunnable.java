/*
 * Carries a position captured on the timer thread and, on the UI thread, passes it to the
 * activity's lyric view.
 */
package com.sysarix.dombira.activity.main;

class ProgressUpdateRunnable implements Runnable {

    private final ProgressTimerTask task;
    private final long position;

    ProgressUpdateRunnable(ProgressTimerTask t, long position) {
        task = t;
        this.position = position;
    }

    @Override
    public void run() {
        task.activity.lrcView.updateTime(position);
    }
}
