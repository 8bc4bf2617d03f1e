/*
 * Ends the RecentPlayedMusicActivity it was built with whenever the view it is attached to is
 * clicked.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final RecentPlayedMusicActivity activity;

	CloseClickListener(RecentPlayedMusicActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the screen directly.
		activity.finish();
	}
}
