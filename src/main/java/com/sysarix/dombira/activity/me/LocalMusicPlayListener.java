/*
 * Click listener that starts playing the whole local list by calling the activity's playAll.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class LocalMusicPlayListener implements View.OnClickListener {
	final LocalMusicActivity activity;

	LocalMusicPlayListener(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playAll();
	}

}
