/*
 * Binds the given singer list to the singerGridView grid through a SingerListAdapter and sizes the
 * grid from its items, passing 2 to the helper. The list is not kept on the activity, and no click
 * listener is set here.
 */
package com.sysarix.dombira.activity.main;

import android.widget.GridView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.SingerListAdapter;
import com.sysarix.dombira.util.ListViewUtil;

import java.util.ArrayList;

class SingerGridRunnable implements Runnable {
    final MainActivity activity;
    private final ArrayList list;

    SingerGridRunnable(MainActivity a, ArrayList list) {
        activity = a;
        this.list = list;
    }

    @Override
    public void run() {
        GridView gridview = (GridView)activity.findViewById(R.id.singerGridView);
        SingerListAdapter adapter = new SingerListAdapter(activity.appContext, list);
        gridview.setAdapter(adapter);
        ListViewUtil.setGridViewHeight(gridview, 2);
    }
}
