/*
 * On click, hides the skip button and broadcasts an intent whose action names the welcome player
 * service's receiver, carrying a "control" extra of 3.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.Intent;
import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    SkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // GONE also takes the button out of the layout, so it cannot be tapped again.
        this.activity.skipButton.setVisibility(View.GONE);
        Intent intent = new Intent();
        intent.setAction("com.sysarix.dombira.service.WelcomePlayerService$MusicServiceReceiver");
        intent.putExtra("control", 3);
        this.activity.sendBroadcast(intent);
    }
}
