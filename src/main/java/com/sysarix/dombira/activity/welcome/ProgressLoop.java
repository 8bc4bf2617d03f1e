/*
 * Calls raiseImageAlpha every 200 ms for as long as the activity's isFadingIn flag stays true; the
 * loop ends only when that flag turns false.
 */
package com.sysarix.dombira.activity.welcome;

class ProgressLoop implements Runnable {
    final WelcomeActivity activity;

    ProgressLoop(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (this.activity.isFadingIn) {
            try {
                Thread.sleep(200L);
                this.activity.raiseImageAlpha();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
