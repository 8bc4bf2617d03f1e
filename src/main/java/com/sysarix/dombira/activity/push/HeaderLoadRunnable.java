package com.sysarix.dombira.activity.push;

import com.sysarix.dombira.R;
import com.squareup.picasso.RequestCreator;

/**
 * Loads one poster into the header ImageView and into a blur target. Both use the same 150x150
 * request with the default cover placeholder.
 */
class HeaderLoadRunnable implements Runnable {
	final MusicListActivity activity;
	private String imageUrl;
	// Picasso keeps a target only weakly; the activity keeps this runnable and so the target.
	private HeaderTarget target;

	HeaderLoadRunnable(MusicListActivity musicList, String url) {
        activity = musicList;
        imageUrl = url;
	}

	@Override
	public void run() {
		RequestCreator requestCreator = activity.picasso.load(imageUrl)
				.resize(150, 150).placeholder(R.drawable.cover_default);
		target = new HeaderTarget(this);
		requestCreator.into(activity.headerImage);
		requestCreator.into(target);
	}
}
