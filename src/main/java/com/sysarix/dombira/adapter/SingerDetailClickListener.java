/*
 * One listener per row, built with that row's position, which it passes to
 * SingerAdapter.openSingerDetail on click; the clicked view is not used.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class SingerDetailClickListener implements OnClickListener {
	final SingerAdapter adapter;
	private final int position;

	SingerDetailClickListener(SingerAdapter owner, int position) {
		adapter = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.openSingerDetail(position);
	}
}
