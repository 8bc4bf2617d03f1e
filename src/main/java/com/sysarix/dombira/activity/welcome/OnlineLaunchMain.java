/*
 * Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and then finishes the online-play welcome
 * activity, so pressing back from the main screen does not return to it.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.Intent;

import com.sysarix.dombira.activity.main.MainActivity;

class OnlineLaunchMain implements Runnable {
    final PlayOnlineWelcomeActivity activity;

    OnlineLaunchMain(PlayOnlineWelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent mainIntent = new Intent(this.activity, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(mainIntent);
        this.activity.finish();
    }
}
