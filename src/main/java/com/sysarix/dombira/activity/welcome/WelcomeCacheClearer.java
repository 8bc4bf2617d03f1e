/*
 * Clears Glide's disk cache for the welcome activity's context; Glide requires this call off the
 * main thread, so run it on a background thread.
 */
package com.sysarix.dombira.activity.welcome;

import com.bumptech.glide.Glide;

class WelcomeCacheClearer implements Runnable {
    final WelcomeActivity activity;

    WelcomeCacheClearer(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Glide.get(this.activity.activityContext).clearDiskCache();
    }
}
