/*
 * On a list tap, sends play command 6 with the one-based position and the ResourceList list type,
 * then has the activity load the zero-based position. Tapping row 0, for example, sends index 1.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.sysarix.dombira.data.ResourceList;

class TrackItemClickListener implements AdapterView.OnItemClickListener {

    private final MusicActivity activity;

    TrackItemClickListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.sendPlayIndex(6, position + 1, ResourceList.LISTTYPE);
        activity.loadPosition(position);
    }
}
