/*
 * Receives the portrait-picker result for the user-info screen. For control 0, it takes the "path"
 * extra and sets it as the shared user's icon. It saves the user locally, then has the activity
 * show the new image and notify the home screen.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;

class UserInfoAddPortraitReceiver extends BroadcastReceiver {
	final UserInfoActivity activity;

	public UserInfoAddPortraitReceiver(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 marks a missing extra and is ignored, like any control other than 0.
		int control = intent.getIntExtra("control", -1);
		switch (control) {
		case 0:
			String imagePath = intent.getStringExtra("path");
			UserLoginInfoDaoImpl userInfoDaoImpl = new UserLoginInfoDaoImpl(context);
			
			activity.loginInfo.setUsericon(imagePath);
			userInfoDaoImpl.update(activity.loginInfo);
			
			activity.updatePortrait(imagePath);
			break;
		default:
			break;
		}
	}

}
