/*
 * Checks the email field when submit is tapped and sends the new address to the server. Before
 * sending, it loads the stored user, puts the new email on that record and attaches it to the
 * callback. The local record is written only after the server confirms.
 */
package com.sysarix.dombira.activity.me;

import android.graphics.Color;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.widget.DombiraEditText;
import com.sysarix.dombira.widget.LoadingDialog;
import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;

class UserEmailSubmitListener implements View.OnClickListener {
	final UserEmailActivity activity;

	public UserEmailSubmitListener(UserEmailActivity activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	private String userId;
	private String newEmail;
	
	@Override
	public void onClick(View v) {
		if(DombiraEditText.isValidEmail(activity.emailEdit)) {
			newEmail = activity.emailEdit.getText().toString();
			
			//显示加载中窗口
			activity.dialog = new LoadingDialog(activity.context);
			
			//加载数据
			UserLoginInfo user = (UserLoginInfo)(new UserLoginInfoDaoImpl(activity.context)).get(userId);
			user.setUseremail(newEmail);
			activity.requestCallback.setUserTag(user);	//设置用户信息
			
			HttpRequester requester = new HttpRequester();
			
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("userid", userId);
			params.addBodyParameter("newemail", newEmail);
			
			requester.send("http://music-app.example/index.php?c=appuser&a=editemail", params, activity.requestCallback);
		}else{
			// An invalid address clears the field and shows a red format-error hint instead of
			// sending.
			activity.emailEdit.setText("");
			activity.emailEdit.setHintTextColor(Color.RED);
			activity.emailEdit.setHint(R.string.email_format_error);
			activity.emailEdit.requestFocus();
		}
	}

}
