/*
 * Handles a tap on a row's share icon by asking MoreMusicAdapter to open its share popup for that
 * row's Resource.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.data.Resource;

class MoreClickListener implements View.OnClickListener {

	final MoreMusicAdapter adapter;
	private final Resource resource;
	

	MoreClickListener(MoreMusicAdapter adapter, Resource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		adapter.showShareMenu(resource);
	}
}
