/*
 * Click listener bound to one SingerBase; a click calls the owning adapter's unfollowSinger for
 * exactly that singer.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.sysarix.dombira.data.SingerBase;

class SingerUnfollowClickListener implements OnClickListener {

	final SingerAdapter adapter;
	private final SingerBase singer;

	SingerUnfollowClickListener(SingerAdapter owner, SingerBase singer) {
		adapter = owner;
		this.singer = singer;
	}

	public void onClick(View v) {
		adapter.unfollowSinger(singer);
	}
}
