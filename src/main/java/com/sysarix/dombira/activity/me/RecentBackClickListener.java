package com.sysarix.dombira.activity.me;

import android.view.View;

class RecentBackClickListener implements View.OnClickListener {
	final RecentPlayedMusicActivity activity;

	RecentBackClickListener(RecentPlayedMusicActivity activity) {
        this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The play-all button: the activity sends its play-all control.
		activity.onPlayClick();
	}

}
