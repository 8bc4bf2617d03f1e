/*
 * Handles the change-password request. It always closes the loading dialog, then acts on the
 * server's reply string.
 */
package com.sysarix.dombira.activity.me;

import android.graphics.Color;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserEditPassCallback extends RequestCallBack<String> {
	final UserEditPassActivity activity;

	UserEditPassCallback(UserEditPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		
		activity.dialog.cancel();
		
		String result = responseInfo.result;
		// "1" means success. "500" means the old password was wrong, so its field is cleared and
		// focused with a red hint. "0" shows a general error. Any other reply only closes the
		// dialog.
		if("1".equals(result)) {
			activity.goToUserInfo();
		}else if("500".equals(result)) {
			activity.oldPassEdit.setText("");
			activity.oldPassEdit.setHintTextColor(Color.RED);
			activity.oldPassEdit.setHint(R.string.old_pass_error);
			activity.oldPassEdit.requestFocus();
		}else if("0".equals(result)) {
			ToastUtils.showError(activity.context);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dialog.cancel();
		ToastUtils.showError(activity.context);
	}

}
