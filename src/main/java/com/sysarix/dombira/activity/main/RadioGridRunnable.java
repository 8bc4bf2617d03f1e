/*
 * Binds the given radio list to the radiogridView grid through a GridRadioAdapter and sizes the
 * grid from its items, passing 3 to the helper. Unlike the music lists, it stores no list or click
 * listener on the activity.
 */
package com.sysarix.dombira.activity.main;

import android.widget.GridView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.adapter.GridRadioAdapter;
import com.sysarix.dombira.util.ListViewUtil;

import java.util.ArrayList;

class RadioGridRunnable implements Runnable {
    final MainActivity activity;
    private final ArrayList list;

    RadioGridRunnable(MainActivity a, ArrayList list) {
        activity = a;
        this.list = list;
    }

    @Override
    public void run() {
        GridView gridview = (GridView) activity.findViewById(R.id.radiogridView);
        GridRadioAdapter adapter = new GridRadioAdapter(activity.appContext, list);
        gridview.setAdapter(adapter);
        ListViewUtil.setGridViewHeight(gridview, 3);
    }
}
