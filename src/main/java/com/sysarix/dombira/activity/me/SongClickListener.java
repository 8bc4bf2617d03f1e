/*
 * Starts a MusicPlayTask with the tapped row's position for every loved-song click.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class SongClickListener implements AdapterView.OnItemClickListener {
    final LovedMusicActivity activity;

	SongClickListener(LovedMusicActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
	    // Each click gets its own one-thread pool, and shutdown still runs the submitted task
	    // before letting the thread end.
	    ExecutorService exec = Executors.newFixedThreadPool(1);
		new MusicPlayTask(activity).executeOnExecutor(exec,
				position);
		exec.shutdown();
	}

}
