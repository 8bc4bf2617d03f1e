/*
 * Set on a row's share icon in SingerMusicAdapter; a click opens that adapter's share popup for
 * the row's Resource.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.data.Resource;

class MusicShareClickListener implements View.OnClickListener {
    private final Resource resource;
    final SingerMusicAdapter adapter;

    MusicShareClickListener(SingerMusicAdapter owner, Resource res) {
        adapter = owner;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        adapter.showSharePopup(resource);
    }
}
