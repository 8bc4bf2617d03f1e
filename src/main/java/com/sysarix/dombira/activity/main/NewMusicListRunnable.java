/*
 * Shows the new-music list on the home page. It stores the list as the activity's newMusicList,
 * binds it to the new_music ListView with a click listener over the same list, and sizes the
 * ListView to fit its rows.
 */
package com.sysarix.dombira.activity.main;

import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.HomeMusicAdapter;
import com.sysarix.dombira.util.ListViewUtil;

import java.util.ArrayList;

class NewMusicListRunnable implements Runnable {
    final MainActivity activity;
    private final ArrayList list;

    NewMusicListRunnable(MainActivity a, ArrayList list) {
        activity = a;
        this.list = list;
    }

    @Override
    public void run() {
        ListView listview = (ListView) activity.findViewById(R.id.new_music);
        activity.newMusicList = list;
        HomeMusicAdapter adapter = new HomeMusicAdapter(activity.appContext, activity.newMusicList);
        listview.setAdapter(adapter);
        // Because the adapter and the listener share newMusicList, a click's position points at
        // the row that is shown.
        activity.resourceItemListener = new ResourceItemClickListener(activity, activity.newMusicList);
        listview.setOnItemClickListener(activity.resourceItemListener);
        ListViewUtil.setListViewHeight(listview);
    }
}
