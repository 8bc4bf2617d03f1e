package com.sysarix.dombira.activity.main;

import android.view.View;

/**
 * Each click asks the activity to enlarge the lyric font.
 */
class ButtonClickListener implements View.OnClickListener {

    private final MusicActivity activity;

    ButtonClickListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.increaseLyricFont();
    }
}
