/*
 * Plays a tapped loved song. It installs the loved list as the play list on the UI thread, sends
 * control 6 with the position in the background, then reports an index to the activity.
 */
package com.sysarix.dombira.activity.me;

import android.os.AsyncTask;

import com.sysarix.dombira.data.ResourceList;

class MusicPlayTask extends AsyncTask<Integer, Void, Void> {
	final LovedMusicActivity activity;
	int index;

	MusicPlayTask(LovedMusicActivity activity) {
        this.activity = activity;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		index = params[0];
		activity.sendPlayerControl(6, index,
				1);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ResourceList.setMusicList(activity.lovedMusics, 1, true);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Position 3 reports 2, and position 0 reports 0 rather than -1.
		int i = index - 1;
		if (i < 0) {
			i = 0;
		}
		activity.sendIndexMessage(i);
	}
}
