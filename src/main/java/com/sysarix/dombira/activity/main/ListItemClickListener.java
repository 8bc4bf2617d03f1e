/*
 * Handles item clicks in MoreMusicActivity's list by running a PlayAllTask with the clicked
 * position.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final MoreMusicActivity activity;

    public void onItemClick(AdapterView adapterview, View view,
                            int position, long id) {
        // Each click gets its own single-thread executor. Calling shutdown right after submitting
        // lets the queued task still run to completion and then lets the thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        PlayAllTask task = new PlayAllTask(activity);

        Integer positions[] = new Integer[1];
        positions[0] = Integer.valueOf(position);
        task.executeOnExecutor(executor, positions);
        executor.shutdown();
    }

    ListItemClickListener(MoreMusicActivity a) {
        super();
        activity = a;
    }
}
