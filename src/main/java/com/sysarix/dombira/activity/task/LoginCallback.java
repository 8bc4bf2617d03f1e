/*
 * Turns the outcome of the login HTTP request into a broadcast to the login screen. The callback
 * holds the task that created it. On success it copies the response body into that task's result
 * and sends it under control 0; on failure it sends an empty result under the same control.
 */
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
		// The cast requires the response body to be a String. Storing it on the task keeps it
		// there for any later reads of result.
		loginTask.result = (String) entry.result;
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(loginTask.context.getPackageName());
		intent.putExtra("control", 0);
		intent.putExtra("result", loginTask.result);
		loginTask.context.sendBroadcast(intent);
	}
	
	/**
	 * A failed request is answered with an empty result, which the login screen reports as an error.
	 */
	@Override
	public void onFailure(HttpException error, String msg) 
	{
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		intent.setPackage(loginTask.context.getPackageName());
		intent.putExtra("control", 0);
		intent.putExtra("result", "");
		loginTask.context.sendBroadcast(intent);
	}
}
