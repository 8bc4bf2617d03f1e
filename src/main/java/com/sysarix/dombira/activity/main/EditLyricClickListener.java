/*
 * Keeps a fixed MusicActivity reference and ignores the clicked view, so one instance can serve
 * any number of views.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

/**
 * Each click asks the activity to open the lyric page.
 */
class EditLyricClickListener implements View.OnClickListener {

    private final MusicActivity activity;

    EditLyricClickListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.openLyricPage();
    }
}
