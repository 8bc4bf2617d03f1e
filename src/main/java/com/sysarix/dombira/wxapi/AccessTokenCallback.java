package com.sysarix.dombira.wxapi;

import com.sysarix.dombira.activity.task.LoginTask2;
import com.sysarix.dombira.util.AppConstants;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the token response and starts LoginTask2 with access_token and openid appended to the
 * user-info URL.
 */
class AccessTokenCallback extends RequestCallBack<String> {

	final AccessTokenTask task;
	
	AccessTokenCallback(AccessTokenTask task) {
		this.task = task;
	}
	
	@Override
	public void onFailure(HttpException error, String message) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		task.authParams = responseInfo.result;
		JSONObject json_response;
		try {
			String access_token,openid;
			// A missing access_token or openid makes getString throw JSONException, which is only
			// logged, so no login starts.
			json_response = new JSONObject(task.authParams);
			access_token = json_response.getString("access_token");
			openid = json_response.getString("openid");
			// For example, token abc and openid xyz give access_token=abc&openid=xyz.
			task.authParams = new String("access_token=" + access_token + "&openid=" + openid);
        	new LoginTask2(task.context).execute(AppConstants.weixinUserInfoUrl+task.authParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
