package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.adapter.LovedMusicAdapter;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;

public class LovedMusicActivity$MusicLovedReceiver extends BroadcastReceiver {
	final LovedMusicActivity activity;

	public LovedMusicActivity$MusicLovedReceiver(LovedMusicActivity lovedmusicactivity) {
		activity = lovedmusicactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int control = intent.getIntExtra("control", -1);
		switch (control) {
		case 0:
			ResourceLovedDaoImpl impl = new ResourceLovedDaoImpl(context);
			activity.lovedMusics = impl.getAll();
			LovedMusicAdapter adapter = new LovedMusicAdapter(context,
					activity.lovedMusics);
			activity.itemClickListener = new SongClickListener(
					activity);
			activity.musicListView
					.setOnItemClickListener(activity.itemClickListener);
			activity.musicListView.setAdapter(adapter);
			break;
		}
	}
}
