package com.sysarix.dombira.activity.main;

import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.TopTenMusicAdapter;
import com.sysarix.dombira.util.ListViewUtil;

import java.util.ArrayList;

class CurrentTopTenRunnable implements Runnable {
    final MainActivity activity;
    private final ArrayList list;

    CurrentTopTenRunnable(MainActivity mainactivity, ArrayList arraylist) {
        activity = mainactivity;
        list = arraylist;
    }

    @Override
    public void run() {
        ListView listview1 = (ListView) activity.toptenTabView.findViewById(R.id.curren_topten);
        // The top-ten list is kept in topTenList, and resourceItemListener now points to a listener over it.
        activity.topTenList = list;
        TopTenMusicAdapter adapter2 = new TopTenMusicAdapter(activity.appContext, activity.topTenList);
        listview1.setAdapter(adapter2);
        // resourceItemListener is also replaced by the new-music and recommend lists. The last one to run
        // holds it, but each ListView keeps its own listener.
        activity.resourceItemListener = new ResourceItemClickListener(activity, activity.topTenList);
        listview1.setOnItemClickListener(activity.resourceItemListener);
        ListViewUtil.setListViewHeight(listview1);
    }
}
