/*
 * Click listener for the top back view that closes the user-info screen.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserInfoFinishListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoFinishListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
