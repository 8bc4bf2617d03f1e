/*
 * Forwards item clicks to MainActivity.openTopTenHistory, passing the list given at construction
 * and the clicked position.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    /**
     * The list is held by reference; it is not copied.
     */
    List items;

    public void onItemClick(AdapterView adapterview, View view,
                            int position, long id) {
        activity.openTopTenHistory(items, position);
    }

    public PlaylistItemClickListener(MainActivity a, List list) {
        super();
        activity = a;
        items = list;
    }
}
