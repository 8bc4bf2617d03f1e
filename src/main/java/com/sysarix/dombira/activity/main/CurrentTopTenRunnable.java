package com.sysarix.dombira.activity.main;

import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.TopTenMusicAdapter;
import com.sysarix.dombira.util.ListViewUtil;

import java.util.ArrayList;

class CurrentTopTenRunnable implements Runnable {
    final MainActivity activity;
    private final ArrayList list;

    CurrentTopTenRunnable(MainActivity a, ArrayList list) {
        activity = a;
        this.list = list;
    }

    @Override
    public void run() {
        ListView listView = (ListView) activity.toptenTabView.findViewById(R.id.curren_topten);
        // The top-ten list is kept in topTenList, and resourceItemListener now points to a listener over it.
        activity.topTenList = list;
        TopTenMusicAdapter adapter = new TopTenMusicAdapter(activity.appContext, activity.topTenList);
        listView.setAdapter(adapter);
        // resourceItemListener is also replaced by the new-music and recommend lists. The last one to run
        // holds it, but each ListView keeps its own listener.
        activity.resourceItemListener = new ResourceItemClickListener(activity, activity.topTenList);
        listView.setOnItemClickListener(activity.resourceItemListener);
        ListViewUtil.setListViewHeight(listView);
    }
}
