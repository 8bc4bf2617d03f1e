/*
 * Handles a tap on a loved song's dislike icon by passing that row's Resource to the adapter's
 * unfavorite request.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.data.Resource;

class LovedClickListener implements View.OnClickListener {

	final LovedMusicAdapter adapter;
	private final Resource resource;
	

	LovedClickListener(LovedMusicAdapter adapter, Resource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		adapter.unfavorite(resource);
	}
}
