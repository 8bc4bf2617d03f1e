package com.sysarix.dombira.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sysarix.dombira.util.MediaScanHelper;

import java.io.File;

/**
 * Rescans the deleted file on the worker thread, then, posted back to the main thread, removes the row at
 * the position captured when it was bound and broadcasts the remaining item count in the extra "sum".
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
		if (Looper.myLooper() != Looper.getMainLooper()) {
			scan();
			new Handler(Looper.getMainLooper()).post(this);
			return;
		}
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
		Intent deletedIntent = new Intent();
		deletedIntent.putExtra("sum", adapter.items.size());
		deletedIntent.setAction("com.sysarix.dombira.activity.me.DeletedReceiver");
		adapter.context.sendBroadcast(deletedIntent);
	}

	private void scan() {
		File mFile = new File(path);
		// Only the constructor call with the context and file matters here; the variable is never
		// read.
		@SuppressWarnings("unused")
		MediaScanHelper msHelper = new MediaScanHelper(adapter.context, mFile);
	}
}
