/*
 * Feeds album results from broadcasts into the special-album screen, chosen by the "control"
 * extra. Control 0 appends a further page of albums to the current adapter and refreshes it.
 * Control 1 builds a new adapter, sets up the grid, hides the loading view and ends a pull-down
 * refresh. Any other value, including a missing extra read as -1, is ignored.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.adapter.SpecialAlbumAdapter;

import java.util.ArrayList;

class SpecialAlbumReceiver extends BroadcastReceiver {
    final SpecialAlbumActivity activity;

    public SpecialAlbumReceiver(SpecialAlbumActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(intent.getIntExtra("control", -1)){
            case 0:
                ArrayList moreAlbums = (ArrayList)intent.getSerializableExtra("result");
                // Control 0 needs albumAdapter to exist already from an earlier control 1
                // broadcast.
                activity.albumAdapter.addAlbums(moreAlbums);
                activity.albumAdapter.notifyDataSetChanged();
                break;

            case 1:
                ArrayList albums = (ArrayList)intent.getSerializableExtra("result");
                // the adapter opens albums with startActivity, so it gets the activity itself
                activity.albumAdapter = new SpecialAlbumAdapter(activity, albums);
                activity.setupGrid(activity.albumGrid, activity.albumAdapter);
                activity.hideLoading(activity.loadingView);
                // A pull-down reload ends here, so its spinner stops here too.
                activity.albumGrid.onRefreshComplete();
                break;
        }
    }
}
