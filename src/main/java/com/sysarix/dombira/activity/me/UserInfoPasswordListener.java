/*
 * Click listener that opens the change-password editor, passing the text currently shown in the
 * password view.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserInfoPasswordListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoPasswordListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startEditActivity(UserEditPassActivity.class, activity.passwordView.getText());
	}

}
