/*
 * Copies the button's checked state into the static LrcView.enabled flag, which every LrcView
 * shares instead of each view holding its own.
 */
package com.sysarix.dombira.activity.main;

import android.widget.CompoundButton;

import com.sysarix.dombira.widget.lrcview.LrcView;

class LrcCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final MusicActivity activity;

    LrcCheckedListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LrcView.enabled = isChecked;
    }
}
