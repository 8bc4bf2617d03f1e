/*
 * Goes through onPlayClick, which in BaseActivity calls playAll, so RecentPlayedMusicActivity's
 * own playAll decides what is sent.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class RecentPlayAllListener implements View.OnClickListener {
	final RecentPlayedMusicActivity activity;

	RecentPlayAllListener(RecentPlayedMusicActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The play-all button: the activity sends its play-all control.
		activity.onPlayClick();
	}

}
