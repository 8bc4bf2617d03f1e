package com.sysarix.dombira.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public class WelcomeActivity$PlayInfoReceiver extends BroadcastReceiver {
	final WelcomeActivity activity;

	public WelcomeActivity$PlayInfoReceiver(WelcomeActivity activity){
		this.activity = activity;
	}

	// Handler Fo
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getIntExtra("control", -1)) {
		case 0:
			activity.isPlayerActive = true;
			activity.skipButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.isPlayerActive = false;
			activity.goToMain();
			break;
		case 2:
			activity.isPlayerActive = false;
			break;
		default:
			break;
		}
	}
}
