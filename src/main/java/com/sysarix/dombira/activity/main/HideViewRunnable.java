/*
 * Hides the activity's animation text with GONE, so the view also stops taking layout space.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

class HideViewRunnable implements Runnable {

    private final MusicActivity activity;

    HideViewRunnable(MusicActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        activity.animationText.setVisibility(View.GONE);
    }
}
