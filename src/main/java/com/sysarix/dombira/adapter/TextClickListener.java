/*
 * Holds a string and, on click, passes it unchanged to DownloadedMusicAdapter.saveAndSetRingtone.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

class TextClickListener implements View.OnClickListener {
    private final String text;
    final DownloadedMusicAdapter owner;

    TextClickListener(DownloadedMusicAdapter adapter, String text) {
        owner = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        owner.saveAndSetRingtone(text);
    }

}
