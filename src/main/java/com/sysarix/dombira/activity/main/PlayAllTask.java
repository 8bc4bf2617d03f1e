/*
 * Starts playback of the whole list shown in a MoreMusicActivity. Before the background step it
 * installs the activity's musicList as list type 1, broadcasts the list-changed action and shows a
 * toast. The background step sends player control 6 with the given index, and afterwards the
 * activity is told which row to show. The raw AsyncTask overrides cast their arguments and forward
 * to playAt and afterPlay.
 */
package com.sysarix.dombira.activity.main;

import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.widget.ToastUtils;

class PlayAllTask extends AsyncTask {
	final MoreMusicActivity activity;
	int index;

	PlayAllTask(MoreMusicActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void playAt(Integer... params) {

		// Kept in a field because afterPlay runs later on the UI thread and needs it.
		index = params[0];
		activity.sendPlayerControl(6, index, 1);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		ResourceList.setMusicList(activity.musicList, 1, true);

		Intent intent = new Intent();
		intent.setAction(AppConstants.listChangedAction);
		activity.sendBroadcast(intent);
		ToastUtils.showMessageRes(activity.context, R.string.play_soon);
	}

	protected void afterPlay(Void loadedResource) {
		super.onPostExecute(loadedResource);

		// The list counts the header row, so the started song is musicList's item index - 1
		// (clamped at 0); the header then shows that song.
		int position = index - 1 < 0 ? 0 : index - 1;

		activity.sendIndexMessage(position);
	}

	@Override
	protected Object doInBackground(Object... params) {

		return playAt((Integer[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {

		afterPlay((Void) result);
	}
}
