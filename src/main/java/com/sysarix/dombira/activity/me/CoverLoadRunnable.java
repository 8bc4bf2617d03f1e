package com.sysarix.dombira.activity.me;

import com.sysarix.dombira.R;
import com.squareup.picasso.RequestCreator;

/**
 * Loads one cover into the header ImageView and into a blur target. Both use the same 150x150
 * request with the default cover placeholder.
 */
class CoverLoadRunnable implements Runnable {
	final LovedMusicActivity activity;
	private String imageUrl;
	// Picasso keeps a target only weakly; the activity keeps this runnable and so the target.
	private CoverTarget target;

	CoverLoadRunnable(LovedMusicActivity activity, String url) {
		this.activity = activity;
		imageUrl = url;
	}

	@Override
	public void run() {
		RequestCreator requestCreator = activity.picasso.load(imageUrl)
				.resize(150, 150).placeholder(R.drawable.cover_default);
		target = new CoverTarget(this);
		requestCreator.into(activity.headerImage);
		requestCreator.into(target);
	}
}
