/*
 * Click listener that closes the downloaded-music screen by finishing its owning activity.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class DownloadedMusicFinishListener implements View.OnClickListener {
	final DownloadedMusicActivity activity;

	DownloadedMusicFinishListener(DownloadedMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
