/*
 * Click listener, shared by the portrait layout and button, that opens the portrait image picker.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

class UserInfoPortraitListener implements View.OnClickListener {
	final UserInfoActivity activity;

	UserInfoPortraitListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPortraitPicker();
	}

}
