/*
 * Forwards every click to decreaseLyricFont on the MusicActivity given at construction; the
 * clicked view is not read.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

/**
 * Each click asks the activity to shrink the lyric font.
 */
class ZoomOutClickListener implements View.OnClickListener {

    private final MusicActivity activity;

    ZoomOutClickListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.decreaseLyricFont();
    }
}
