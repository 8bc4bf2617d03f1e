/*
 * Background task that opens a waiting screen, closes the calling activity, then sends the token
 * request through HttpRequester. Its AccessTokenCallback parses the reply and writes the
 * access_token and openid query into authParams for the user-info request.
 */
package com.sysarix.dombira.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.activity.welcome.WaitingActivity;
import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AccessTokenTask extends AsyncTask <String, Void, String>{
	
	final WXEntryActivity activity;
	Context context;
	String authParams = "";
	/**
	 * The callback is created with this task so it can read context and write authParams back.
	 */
	RequestCallBack callback = new AccessTokenCallback(this);
	
	public AccessTokenTask(WXEntryActivity activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	protected String doInBackground(String... url) {
		
		return fetchToken(url);
	}
	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
	
	protected String fetchToken(String... url) {
		RequestParams params = new RequestParams("UTF-8");
		HttpRequester http = new HttpRequester();
		http.send(url[0], params, callback);
		// Returns whatever authParams holds once send returns, and deliverResult passes it to the
		// base onPostExecute.
		return authParams;
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before the request, so the waiting screen starts and this activity
		// finishes before any reply arrives.
		Intent intent = new Intent(context, WaitingActivity.class);
		activity.startActivity(intent);
		activity.finish();
		super.onPreExecute();
	}
	
	protected void deliverResult(String result) {
		super.onPostExecute(result);
	}

	}
