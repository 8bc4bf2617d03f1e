/*
 * Sends the login fields from a Map, plus the device IMEI, to a server URL through HttpRequester
 * and passes the reply to a LoginResponseCallback that holds this task. The callback writes to
 * response and calls context, clearLocalData and openUserInfo, so those members are
 * package-visible and shared with it. After doInBackground returns, onPostExecute always
 * broadcasts control 2 to the login screen's receiver.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.activity.me.UserInfoActivity;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;
import com.sysarix.dombira.util.DeviceUtil;
import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 发送用户信息到服务器验证登录
 */
public class UserLoginTask extends AsyncTask<Map, String, String>
{
	String response = "";
	RequestCallBack callback = new LoginResponseCallback(this);
	Context context;
	
	public UserLoginTask(Context context){
		this.context = context;
	}
	@Override
	protected String doInBackground(Map... params)
	{
		return uploadUserInfo(params);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result)
	{
		sendLoginResult(result);
	}
	
	protected String uploadUserInfo(Map... params)
	{
		RequestParams param = new RequestParams("UTF-8");
		// Only params[0] is read, and it must hold rename, email, url, usericon and unionid as
		// strings or the cast throws ClassCastException; url is the request target, not a body
		// field.
		String userName = (String) params[0].get("rename");
		String userEmail = (String) params[0].get("email");
		String url = (String) params[0].get("url");
		String userIcon = (String) params[0].get("usericon");
		String uid = (String) params[0].get("unionid");
		String imei = DeviceUtil.getImei(context);
	    param.addBodyParameter("rename", userName);
		param.addBodyParameter("email", userEmail);
		param.addBodyParameter("usericon", userIcon);
		param.addBodyParameter("unionid", uid);
		param.addBodyParameter("imei", imei);
			
		HttpRequester requester = new HttpRequester();
		requester.send(url,param,callback);
			
		// Returns what response holds at this moment; it starts empty and is only assigned in the
		// onSuccess method of the callback.
		return response;
	}
	
	protected void sendLoginResult(String result){
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		intent.putExtra("control", 2);
		context.sendBroadcast(intent);
		super.onPostExecute(result);
	}
	
	void clearLocalData(){
		// Removes the locally stored followed singers and loved resources; the callback calls this
		// after it saves a new user.
		SingerFollowedDaoImpl sfd = new SingerFollowedDaoImpl(context);
		sfd.deleteAll();
		
		ResourceLovedDaoImpl rld = new ResourceLovedDaoImpl(context);
		rld.deleteAll();
	}
	
	final void openUserInfo(){
		Intent intent = new Intent(context, UserInfoActivity.class);
		// NEW_TASK lets the start work when context is not an Activity; after that the home
		// receiver is sent control 10.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		Intent sintent = new Intent();
		sintent.setAction("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		sintent.putExtra("control", 10);
		context.sendBroadcast(sintent);
	}
	
}
