/*
 * Runs on the looper of the thread that built it. For message code 0 it reads a url and a
 * RecentItemHolder from the message bundle and has Glide load that url into the holder's cover,
 * 100x100 center-cropped, with cover_default as both placeholder and error image.
 */
package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.bumptech.glide.Glide;

class CoverLoadHandler extends Handler {
	final RecentPlayedAdapter adapter;
	CoverLoadHandler(final RecentPlayedAdapter imageAdapter){
		super();
		adapter = imageAdapter;
	}
@Override
public void handleMessage(final Message msg) {
	super.handleMessage(msg);
	Bundle bundle = msg.getData();
	String url = bundle.getString("url");
	RecentItemHolder holder = (RecentItemHolder)bundle.getSerializable("holder");
	switch(msg.what){
	case 0:

		Glide.with(adapter.context)
		.load(url).override(100,100)
		.centerCrop().placeholder(R.drawable.cover_default).error(R.drawable.cover_default)
		.into(holder.cover);
	break;
	default:
		
	}
}
}
