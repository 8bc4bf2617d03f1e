/*
 * Captures a cell's position and, on click, calls SingerListAdapter.openSinger to start
 * MoreMusicActivity for that singer.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

class SingerListClickListener implements View.OnClickListener {
    private final int position;
    final SingerListAdapter adapter;

    SingerListClickListener(SingerListAdapter owner, int position) {
        adapter = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.openSinger(position);
    }
}
