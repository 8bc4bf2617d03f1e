/*
 * On any message, whatever its contents, copies the activity's imageAlpha onto the welcome image
 * and invalidates the view so the new alpha is redrawn.
 */
package com.sysarix.dombira.activity.welcome;

import android.os.Handler;
import android.os.Message;

class AlphaHandler extends Handler {
    final WelcomeActivity activity;

    AlphaHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.activity.welcomeImage.setAlpha(this.activity.imageAlpha);
        this.activity.welcomeImage.invalidate();
    }
}
