/*
 * Checks the two password fields when submit is tapped and, if they pass, posts the change to the
 * server. The server's reply is handled by the activity's requestCallback. The user id comes in
 * through the constructor, not from the screen.
 */
package com.sysarix.dombira.activity.me;

import android.graphics.Color;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.LoadingDialog;
import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;

class UserEditPassSubmitListener implements View.OnClickListener {
	final UserEditPassActivity activity;

	public UserEditPassSubmitListener(UserEditPassActivity activity, String userid) {
		this.activity = activity;
		this.userId = userid;
	}
	
	private String userId;

	private String oldPassword;
	private String newPassword;
	
	@Override
	public void onClick(View v) {
		//获取输入内容
		oldPassword = activity.oldPassEdit.getText().toString();
		newPassword = activity.newPassEdit.getText().toString();
		
		//是否符合条件
		if(oldPassword.length() < 6) {
			activity.oldPassEdit.setText("");
			activity.oldPassEdit.setHintTextColor(Color.RED);
			activity.oldPassEdit.setHint(R.string.less_than_6_error);
			activity.oldPassEdit.requestFocus();
		}else if(newPassword.length() < 6) {
			activity.newPassEdit.setText("");
			activity.newPassEdit.setHintTextColor(Color.RED);
			activity.newPassEdit.setHint(R.string.less_than_6_error);
			activity.newPassEdit.requestFocus();
		}else {
			//显示加载中窗口
			activity.dialog = new LoadingDialog(activity.context);
			
			//加载数据
			HttpRequester requester = new HttpRequester();
			
			// The user id and both passwords are sent as UTF-8 form body parameters.
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("userid", userId);
			params.addBodyParameter("userpass", oldPassword);
			params.addBodyParameter("newpass", newPassword);
			
			requester.send("https://music-app.example/index.php?c=appuser&a=editpass", params, activity.requestCallback);
		}
	}

}
