/*
 * Click listener that opens the email editor, passing the email currently shown on the user-info
 * screen.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserInfoEmailListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoEmailListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startEditActivity(UserEmailActivity.class, activity.emailView.getText());
	}

}
