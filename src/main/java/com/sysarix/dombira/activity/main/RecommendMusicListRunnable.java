/*
 * Shows the recommended list on the home page. It stores the list as recommandList, binds it to
 * the recommand_music ListView, attaches a click listener over that same list and sizes the
 * ListView to its rows.
 */
package com.sysarix.dombira.activity.main;

import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.HomeMusicAdapter;
import com.sysarix.dombira.util.ListViewUtil;

import java.util.ArrayList;

class RecommendMusicListRunnable implements Runnable {
    final MainActivity activity;
    private final ArrayList list;

    RecommendMusicListRunnable(MainActivity a, ArrayList list) {
        activity = a;

        this.list = list;
    }

    @Override
    public void run() {
        ListView listview = (ListView) activity.findViewById(R.id.recommand_music);
        activity.recommandList = list;
        HomeMusicAdapter adapter = new HomeMusicAdapter(activity.appContext, activity.recommandList);
        listview.setAdapter(adapter);
        // Assigning resourceItemListener here replaces whatever the new-music or top-ten runnable
        // left, depending on which ran last.
        activity.resourceItemListener = new ResourceItemClickListener(activity, activity.recommandList);
        listview.setOnItemClickListener(activity.resourceItemListener);
        ListViewUtil.setListViewHeight(listview);
    }
}
