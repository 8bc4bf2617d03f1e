package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class SingerDetailClickListener implements OnClickListener {
	final SingerAdapter adapter;
	private final int position;

	SingerDetailClickListener(SingerAdapter singeradapter, int i) {
		adapter = singeradapter;
		position = i;
	}

	@Override
	public void onClick(View view) {
		adapter.openSingerDetail(position);
	}
}
