/*
 * Posts a username and password as form fields to a URL the caller supplies. The request goes
 * through the app's HttpRequester, with a LoginCallback bound to this task. The caller passes one
 * Map holding the keys username, userpass and url. The login outcome reaches the screen through
 * the callback's broadcast, not through this task's own return value.
 */
package com.sysarix.dombira.activity.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sysarix.dombira.util.http.HttpRequester;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

public class LoginTask extends AsyncTask<Map, Integer, String>
{
	/**
	 * Starts empty and is set by the callback on success. postLogin returns whatever it holds at
	 * the moment send returns.
	 */
	String result = "";
	/**
	 * Created together with the task, so each LoginTask has its own callback that points back to
	 * it.
	 */
	RequestCallBack callback = new LoginCallback(this);
	Context context;
	
	public LoginTask(Context _context)
	{
		this.context = _context;
	}
	
	@Override
	protected String doInBackground(Map... params) 
	{		
		return postLogin(params);
	}
	
	@Override
	protected void onPostExecute(String result) 
	{
		finishLogin(result);
	}
	
	protected String postLogin(Map... params)
	{
		// Body parameters are encoded as UTF-8.
		RequestParams rp = new RequestParams("UTF-8");
		// Only the first map is read. Its values are cast to String, so a value of another type
		// throws ClassCastException.
		String username = (String)params[0].get("username");
		String userpass = (String)params[0].get("userpass");
		String httpurl = (String)params[0].get("url");
		
		rp.addBodyParameter("username", username);
		rp.addBodyParameter("userpass", userpass);
		
		HttpRequester req = new HttpRequester();
		req.send(httpurl, rp, this.callback);
		
		return result;
	}
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	protected void finishLogin(String result)
	{
		super.onPostExecute(result);
	}
}
