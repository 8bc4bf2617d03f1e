/*
 * Click listener that logs the user out through the user-info activity's logout, which also closes
 * the screen.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserInfoExitListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoExitListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logout();
	}

}
