/*
 * Fills the his_topten list in the top-ten tab from the database, replaces the activity's
 * topTenHisList and playlistItemListener with the fresh rows, and sizes the list to fit its items.
 */
package com.sysarix.dombira.activity.main;

import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.ToptenHisAdapter;
import com.sysarix.dombira.data.dao.impl.ToptenHisDaoImpl;
import com.sysarix.dombira.util.ListViewUtil;

/*
    历史载入
 */
class HistoryTopTenRunnable implements Runnable {
    final MainActivity activity;

    HistoryTopTenRunnable(MainActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        ListView listView = (ListView) activity.toptenTabView.findViewById(R.id.his_topten);
        // The history is read from the database each time this runs, replacing topTenHisList.
        ToptenHisDaoImpl daoimpl = new ToptenHisDaoImpl(activity.appContext);
        activity.topTenHisList = daoimpl.getAllTopTenHis(activity.appContext);
        ToptenHisAdapter adapter = new ToptenHisAdapter(activity.appContext, activity.topTenHisList);
        listView.setAdapter(adapter);
        // The click listener is built over the same list the adapter shows, so a tapped position
        // maps to the row on screen.
        activity.playlistItemListener = new PlaylistItemClickListener(activity, activity.topTenHisList);
        listView.setOnItemClickListener(activity.playlistItemListener);
        ListViewUtil.setListViewHeight(listView);
    }
}
