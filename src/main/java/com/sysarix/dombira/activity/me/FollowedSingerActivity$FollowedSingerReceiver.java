package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.adapter.SingerAdapter;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;

public class FollowedSingerActivity$FollowedSingerReceiver extends
		BroadcastReceiver {
	final FollowedSingerActivity activity;

	public FollowedSingerActivity$FollowedSingerReceiver(
			FollowedSingerActivity followedsingeractivity) {
		activity = followedsingeractivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int control = intent.getIntExtra("control", -1);
		switch (control) {
		case 0:
			 SingerFollowedDaoImpl impl=new SingerFollowedDaoImpl(context);
			 activity.singers=impl.getAll();
			 SingerAdapter adapter = new SingerAdapter(activity,activity.singers);
			 activity.listView.setAdapter(adapter);
			break;
		}
	}
}
