/*
 * Handles login results sent to the login screen by broadcast. The "control" extra picks the
 * action: 0 carries a "result" string from the login attempt, 1 closes the screen. On success the
 * result is JSON, and it replaces whatever user is stored locally with the new one.
 */
package com.sysarix.dombira.activity.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	public LoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// -1 marks a missing extra and falls through to the default case.
		int control = intent.getIntExtra("control", -1);
		String message = intent.getStringExtra("result");
		switch (control) {
		case 0:
			// A result of "0" means a name or password error: the input is cleared so the red
			// error hint shows.
			if("0".equals(message)){
				activity.userNameInput.setText("");
				activity.userNameInput.setHint(R.string.name_or_pass_error);
				activity.userNameInput.setHintTextColor(Color.RED);
			}else if("4".equals(message) || "3".equals(message)){
				// no action for these result codes
			}else if(!StringUtils.isEmptyOrNull(message)){
				// For example, {"userid":7,"usericon":"a.png","username":"u"} stores userid "7". A
				// missing "useremail" becomes "" through optString, but a missing userid, usericon
				// or username throws and nothing is stored.
				try {
					JSONObject json = new JSONObject(message);
					String userid = "" + json.get("userid");
					String usericon = "" + json.get("usericon");
					String username = "" + json.get("username");
					String useremail = "" + json.optString("useremail");
					
					UserLoginInfo loginInfo = new UserLoginInfo();
					loginInfo.setUserid(userid);
					loginInfo.setUsername(username);
					loginInfo.setUsericon(usericon);
					// State "1" marks the user as logged in; logout elsewhere sets "2".
					loginInfo.setState("1");
					loginInfo.setUseremail(useremail);
					loginInfo.setReg_from("1");
					
					UserLoginInfoDaoImpl userInfoDaoImpl = new UserLoginInfoDaoImpl(context);
					// keep only the newly logged-in user
					userInfoDaoImpl.deleteAll();
					userInfoDaoImpl.insert(loginInfo, false);
					
					activity.clearLocalData();
					
					activity.goToUserInfo();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// Reached only when the result is empty or null.
				ToastUtils.showError(activity);
			}
			break;
		case 1:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
