/*
 * When run, opens MainActivity and finishes the welcome screen, but only while the activity's
 * isPlayerActive flag is false; otherwise it does nothing.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.Intent;

import com.sysarix.dombira.activity.main.MainActivity;

class DelayedMainLauncher implements Runnable {
    final WelcomeActivity activity;

    DelayedMainLauncher(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!this.activity.isPlayerActive) {
            Intent mainIntent = new Intent(this.activity, MainActivity.class);
            // CLEAR_TOP closes any activities sitting above an existing MainActivity in the task.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(mainIntent);
            this.activity.finish();
        }
    }
}
