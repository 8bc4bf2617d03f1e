package com.sysarix.dombira.activity.task;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginCallback extends RequestCallBack
{
	final LoginTask loginTask;
	
	LoginCallback(LoginTask loginTask)
	{
		this.loginTask = loginTask;
	}
	
	@Override
	public void onSuccess(ResponseInfo entry) 
	{
		loginTask.result = (String) entry.result;
		Intent musics = new Intent();
		musics.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		musics.setPackage(loginTask.context.getPackageName());
		musics.putExtra("control", 0);
		musics.putExtra("result", loginTask.result);
		loginTask.context.sendBroadcast(musics);
	}
	
	/**
	 * A failed request is answered with an empty result, which the login screen reports as an error.
	 */
	@Override
	public void onFailure(HttpException error, String msg) 
	{
		Intent musics = new Intent();
		musics.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		musics.setPackage(loginTask.context.getPackageName());
		musics.putExtra("control", 0);
		musics.putExtra("result", "");
		loginTask.context.sendBroadcast(musics);
	}
}
