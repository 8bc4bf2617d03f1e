/*
 * Forwards every click to increaseLyricFont on the MusicActivity given at construction; the
 * clicked view is not read.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

/**
 * Each click asks the activity to enlarge the lyric font.
 */
class ZoomInClickListener implements View.OnClickListener {

    private final MusicActivity activity;

    ZoomInClickListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.increaseLyricFont();
    }
}
