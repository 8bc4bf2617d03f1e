/*
 * Fetches user info on a background thread. Call execute with the url as the first parameter;
 * doInBackground passes it to requestUserInfo, which starts an HttpRequester request with this
 * task's callback. WeixinUserInfoCallback processes the reply, reading context and writing result
 * on this task.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class WeixinUserInfoTask extends AsyncTask{
	Context         context;
	String          result     = "";
	/**
	 * Bound to this task when the task is made, so replies write into this task's result.
	 */
	RequestCallBack callback   = new WeixinUserInfoCallback(this);
	
	public WeixinUserInfoTask(Context context ) {
		this.context = context;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// The first parameter must be the user info url as a String.
		return requestUserInfo((String) params[0]);
	}
	
	@Override
	protected  void onPostExecute(Object result) {
		handleResult((String)result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected String requestUserInfo(String... params){
		RequestParams requestParams = new RequestParams("UTF-8");
		String usrUrl = params[0];
		HttpRequester httpRequester = new HttpRequester();
		httpRequester.request(usrUrl, requestParams, callback);		
		return result;
	}
	
	/**
	 * The value goes to AsyncTask's default onPostExecute; the login result reaches LoginActivity
	 * through the callback's broadcast.
	 */
	protected void handleResult(String result){
		super.onPostExecute(result);
	}
}
