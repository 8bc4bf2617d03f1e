/*
 * Handles the change-email request. On a "1" reply it writes the user record prepared by the
 * submit listener, with the new email, to local storage and returns to user info.
 */
package com.sysarix.dombira.activity.me;

import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserEmailCallback extends RequestCallBack<String> {
	final UserEmailActivity activity;

	UserEmailCallback(UserEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The dialog is closed before the reply is read, so it closes for every reply.
		activity.dialog.cancel();
		
		String result = responseInfo.result;
		if("1".equals(result)) {
			// The tag must have been set before the request was sent; UserEmailSubmitListener does
			// this.
			new UserLoginInfoDaoImpl(activity.context).update(activity.requestCallback.getUserTag());	//更新
			activity.goToUserInfo();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dialog.cancel();
	}

}
