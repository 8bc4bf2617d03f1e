/*
 * Click listener that closes the change-password screen by finishing its owning activity.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserEditPassFinishListener implements View.OnClickListener {
	final UserEditPassActivity activity;

	UserEditPassFinishListener(UserEditPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
