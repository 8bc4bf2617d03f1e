/*
 * Registers a user by posting a form through HttpRequester. The first Map must hold "rename",
 * "email", "ucpass" and "url". The device IMEI from DeviceUtil is added to the form. The server's
 * answer reaches the UI through the broadcast sent by RegisterCallback. The String that
 * doInBackground returns is the result field as it stands when send returns.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sysarix.dombira.util.DeviceUtil;
import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 执行注册任务
 */
public class RegisterTask extends AsyncTask<Map, Void, String> {
	Context context;
	/**
	 * Starts as "", and only RegisterCallback.onSuccess overwrites it.
	 */
	String result = "";
	/**
	 * Created at field initialization so the callback holds this instance.
	 */
	RequestCallBack<String> callback = new RegisterCallback(this);

	public RegisterTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Map... params) {
		return register(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		finishRegister(result);
	}

	/***
	 * 利用HTTP post协议去执行注册
	 */
	protected String register(Map[] params) {
		// The request body is encoded as UTF-8.
		RequestParams parameters = new RequestParams("UTF-8");
		// The casts throw ClassCastException if a map value is not a String.
		String name = (String) params[0].get("rename");
		String emailOrPhone = (String) params[0].get("email");
		String pass = (String) params[0].get("ucpass");
		String url = (String) params[0].get("url");
		parameters.addBodyParameter("rename", name);
		parameters.addBodyParameter("email", emailOrPhone);
		parameters.addBodyParameter("ucpass", pass);
		parameters.addBodyParameter("imei", DeviceUtil.getImei(context));

		HttpRequester httpRequester = new HttpRequester();
		httpRequester.send(url, parameters, callback);
		// Holds whatever the callback has stored by this point, or "" if it has stored nothing.
		return result;
	}

	/**
	 * 执行完成后
	 */
	protected void finishRegister(String result) {
		super.onPostExecute(result);
	}

}
