package com.sysarix.dombira.activity.welcome;

import com.bumptech.glide.f_2;

class WelcomeCacheClearer implements Runnable {
    final WelcomeActivity activity;

    WelcomeCacheClearer(WelcomeActivity activity2) {
        this.activity = activity2;
    }

    public void run() {
        // Runs with the welcome activity's context on whatever thread executes this Runnable.
        f_2.a(this.activity.activityContext).f();
    }
}
