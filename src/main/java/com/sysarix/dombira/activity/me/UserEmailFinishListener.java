/*
 * Click listener that closes the change-email screen by finishing its owning activity.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserEmailFinishListener implements View.OnClickListener {
	final UserEmailActivity activity;

	UserEmailFinishListener(UserEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
