package com.sysarix.dombira.activity.main;

import android.view.View;

/**
 * Each click asks the activity to shrink the lyric font.
 */
class ButtonClickListener2 implements View.OnClickListener {

    private final MusicActivity activity;

    ButtonClickListener2(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.decreaseLyricFont();
    }
}
