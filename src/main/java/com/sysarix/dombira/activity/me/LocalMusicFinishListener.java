/*
 * Click listener that closes the local-music screen by finishing its owning activity.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class LocalMusicFinishListener implements View.OnClickListener {
	final LocalMusicActivity activity;

	LocalMusicFinishListener(LocalMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
