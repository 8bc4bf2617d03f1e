/*
 * Applies header updates for the pushed list. Every message first clears the header image, even
 * one whose what is neither 0 nor 1.
 */
package com.sysarix.dombira.activity.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.data.Resource;

class MusicListHandler extends Handler {
	final MusicListActivity activity;

	MusicListHandler(MusicListActivity am) {
        activity = am;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		Bundle b = message.getData();
		activity.headerImage.setImageBitmap(null);

		switch (message.what) {
		case 0:
			// what 0 looks up the track at "index" in musicList and shows its title and poster.
			int index = b.getInt("index");
			Resource res = (Resource) activity.musicList.get(index);
			String poster = res.getPoster();
			String title = res.getTitle();
			activity.titleView.setText(title);
			activity.loadHeader(poster);
			break;
		case 1:
			String url = b.getString("img");
			activity.loadHeader(url);
			break;
		}
	}
}
