/*
 * Click listener that passes the downloaded-music screen's play-button clicks to the activity's
 * onPlayClick.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class DownloadedMusicPlayListener implements View.OnClickListener {
	final DownloadedMusicActivity activity;

	DownloadedMusicPlayListener(DownloadedMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onPlayClick();
	}

}
