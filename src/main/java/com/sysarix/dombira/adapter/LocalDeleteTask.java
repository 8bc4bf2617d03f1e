package com.sysarix.dombira.adapter;

import android.content.Intent;

import com.sysarix.dombira.util.MediaScanHelper;

import java.io.File;

/**
 * Removes the row at the position captured when it was bound, then broadcasts the remaining item
 * count in the extra "sum".
 */
class LocalDeleteTask implements Runnable {

	final LocalMusicAdapter adapter;
	private final String path;
	private final int position;

	LocalDeleteTask(LocalMusicAdapter adapter, String path, int position) {
		this.adapter = adapter;
		this.path = path;
		this.position = position;
	}

	@Override
	public void run() {
		File mFile = new File(path);
		// Only the constructor call with the context and file matters here; the variable is never
		// read.
		@SuppressWarnings("unused")
		MediaScanHelper msHelper = new MediaScanHelper(adapter.context, mFile);
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
		Intent deletedIntent = new Intent();
		deletedIntent.putExtra("sum", adapter.items.size());
		deletedIntent.setAction("com.sysarix.dombira.activity.me.DeletedReceiver");
		adapter.context.sendBroadcast(deletedIntent);

	}
}
