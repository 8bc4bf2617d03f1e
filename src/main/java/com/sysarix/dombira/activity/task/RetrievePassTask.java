/*
 * Posts a password-retrieval form through HttpRequester. The reply is delivered by
 * RetrievePassCallback's broadcast. The first Map uses the same keys as registration, but they are
 * sent under other names: "rename" becomes "username", "email" becomes "useremail" and "ucpass"
 * becomes "newpass". No device id is added.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 执行找回密码的任务
 */
public class RetrievePassTask extends AsyncTask<Map, Void, String> {
	Context context;
	/**
	 * Starts as ""; only the callback's onSuccess overwrites it.
	 */
	String result = "";
	/**
	 * Built at field initialization so that it refers to this task.
	 */
	RequestCallBack<String> callback = new RetrievePassCallback(this);

	public RetrievePassTask(Context context) {
		this.context = context;
	}

	@Override
	protected String doInBackground(Map... params) {
		return requestPasswordReset(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		finishRequest(result);
	}

	/**
	 * 执行找回密码的任务
	 */
	protected String requestPasswordReset(Map[] params) {
		RequestParams parameters = new RequestParams("UTF-8");
		// Each cast throws ClassCastException if a map value is not a String.
		String username = (String) params[0].get("rename");
		String email = (String) params[0].get("email");
		String newPass = (String) params[0].get("ucpass");
		String url = (String) params[0].get("url");
		parameters.addBodyParameter("username", username);
		parameters.addBodyParameter("useremail", email);
		parameters.addBodyParameter("newpass", newPass);
		HttpRequester httpRequester = new HttpRequester();
		httpRequester.send(url, parameters, callback);
		// Returns the result field as it stands once send returns, which is "" unless the callback
		// has already run.
		return result;
	}

	/**
	 * 任务执行完成 	 
	 */
	protected void finishRequest(String result) {
		super.onPostExecute(result);
	}

}
