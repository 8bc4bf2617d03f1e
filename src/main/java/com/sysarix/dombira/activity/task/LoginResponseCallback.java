/*
 * Handles the HTTP reply to the login request that UserLoginTask starts, and uses that task's
 * context, response field and helper methods. On an accepted reply it parses the user JSON and
 * replaces the stored login record with a new one. It then clears followed singers and loved
 * resources and opens the user-info screen. On a rejected reply it broadcasts control 2 to the
 * login screen and shows an error toast.
 */
package com.sysarix.dombira.activity.task;

import android.content.Intent;

import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.util.ResponseChecker;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通和服务器登陆，本地保存用户信息
 * A failed login is shown as the error toast: by then the login and waiting screens have closed.
 */
 class LoginResponseCallback extends RequestCallBack
{
	final UserLoginTask task;
	LoginResponseCallback(UserLoginTask task)
	{
		this.task = task;
	}
	@Override
	public void onFailure(HttpException error, String msg)
	{
		ToastUtils.showError(task.context);
	}
	@Override
	public void onSuccess(ResponseInfo result)
	{
		// The raw body is stored on the task before the check, so the task holds it whether or not
		// the login was accepted.
		task.response = (String)result.result;
		boolean isRight = ResponseChecker.isSuccess(task.response);
		try
		{
			if(isRight){
				JSONObject jobj = new JSONObject(task.response);
				// get throws JSONException when userid, username or usericon is missing, which
				// skips saving and only shows the toast; useremail is read with optString, so a
				// missing email becomes an empty string.
				String userid = "" + jobj.get("userid");
				String username = "" + jobj.get("username");
				String email = jobj.optString("useremail") + "";
				String usericon = "" + jobj.get("usericon");
				UserLoginInfo user = new UserLoginInfo();
				user.setUserid(userid);	
				user.setUsername(username);
				user.setState("1");
				user.setUseremail(email);
				user.setUsericon(usericon);
				user.setReg_from("0");
				UserLoginInfoDaoImpl userDao = new UserLoginInfoDaoImpl(task.context);
				// Earlier records are deleted before the insert, so after a login only the new
				// user's record has been written by this code.
				userDao.deleteAll();
				userDao.insert(user,false);
				
				task.clearLocalData();
				task.openUserInfo();
			}else{
				Intent intent = new Intent();
				intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
				intent.putExtra("control", 2);
				task.context.sendBroadcast(intent);
				ToastUtils.showError(task.context);
			}
			
		} catch (JSONException e)
		{
			e.printStackTrace();
			ToastUtils.showError(task.context);
		}
	}

	
}
