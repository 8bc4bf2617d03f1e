/*
 * Plays the tapped row of the pushed list by starting a PushPlayTask with its position on a
 * one-thread pool made for that click.
 */
package com.sysarix.dombira.activity.push;

import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PushItemClickListener implements AdapterView.OnItemClickListener {
	final MusicListActivity activity;

	PushItemClickListener(MusicListActivity listActivity) {
        activity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
	    ExecutorService exec = Executors.newFixedThreadPool(1);
        new PushPlayTask(activity).executeOnExecutor(exec,
                position);
        // Shutdown lets the submitted task finish before the thread ends.
        exec.shutdown();
	}
}
