package com.sysarix.dombira.activity.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MoreMusicActivity activity;

    public void onItemClick(AdapterView adapterview, View view,
                            int position, long id) {
        ExecutorService exeservice = Executors.newSingleThreadExecutor();
        PlayAllTask playalltask = new PlayAllTask(activity);

        Integer ainteger[] = new Integer[1];
        ainteger[0] = Integer.valueOf(position);
        playalltask.executeOnExecutor(exeservice, ainteger);
        exeservice.shutdown();
    }

    ListItemClickListener(MoreMusicActivity moremusicactivity) {
        super();
        activity = moremusicactivity;
    }
}
