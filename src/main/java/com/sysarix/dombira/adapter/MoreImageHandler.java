/*
 * A Handler on the looper of the thread that builds the adapter. For a message whose what is 0, it
 * reads the url and holder from the Bundle. Glide then loads the url into holder.cover at 100x100,
 * center-cropped, with cover_default as placeholder and error image.
 */
package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.bumptech.glide.Glide;

class MoreImageHandler extends Handler {

	final MoreMusicAdapter adapter;

	MoreImageHandler(MoreMusicAdapter adapter) {
		this.adapter = adapter;
	}
		
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle b = msg.getData();
		String url = b.getString("url");
		MoreViewHolder holder = (MoreViewHolder) b.getSerializable("holder");
		switch (msg.what) {
		case 0:
			Glide.with(adapter.context).load(url).override(100, 100).centerCrop().placeholder(R.drawable.cover_default).error(R.drawable.cover_default).into(holder.cover);
		}
	}
	
}
