/*
 * Plays a row of the pushed list. On the UI thread it installs the list for playback and
 * broadcasts the list-changed action, then it sends the play broadcast in the background and
 * finally reports a header index.
 */
package com.sysarix.dombira.activity.push;

import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.util.AppConstants;

class PushPlayTask extends AsyncTask<Integer, Void, Void> {
	final MusicListActivity activity;
	int index;

	PushPlayTask(MusicListActivity musicList) {
        activity = musicList;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		index = params[0];
		activity.sendPlayBroadcast(6, index,
				1);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ResourceList.setMusicList(activity.musicList, 1,
				true);
		Intent intent = new Intent();
		intent.setAction(AppConstants.listChangedAction);
		activity.sendBroadcast(intent);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Reports one below the position, floored at 0, so position 5 gives 4.
		int i = index - 1;
		if (i < 0) {
			i = 0;
		}
		activity.sendIndexMessage(i);
	}
}
