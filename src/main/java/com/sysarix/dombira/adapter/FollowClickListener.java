/*
 * Binds one row's SingerBase to its follow icon, so a click calls SingerFollowAdapter.followSinger
 * for that singer.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.data.SingerBase;

class FollowClickListener implements View.OnClickListener {
    final SingerFollowAdapter adapter;
    private final SingerBase singer;

    FollowClickListener(SingerFollowAdapter owner, SingerBase data) {
        adapter = owner;
        singer = data;
    }

    @Override
    public void onClick(View v) {
        adapter.followSinger(singer);
    }
}
