package com.sysarix.dombira.wxapi;

import android.content.Intent;

import com.sysarix.dombira.activity.task.WeixinUserInfoTask;
import com.sysarix.dombira.util.AppConstants;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the token response and starts WeixinUserInfoTask with access_token and openid appended to the
 * user-info URL.
 */
class AccessTokenCallback extends RequestCallBack<String> {

	final AccessTokenTask task;
	
	AccessTokenCallback(AccessTokenTask task) {
		this.task = task;
	}
	
	/**
	 * Control 2 closes the waiting screen, as WeixinUserInfoTask does when its request fails, and the error
	 * toast tells the user.
	 */
	@Override
	public void onFailure(HttpException error, String message) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver");
		intent.putExtra("control", 2);
		intent.setPackage(task.context.getPackageName());
		task.context.sendBroadcast(intent);
		ToastUtils.showError(task.context);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		task.authParams = responseInfo.result;
		JSONObject json_response;
		try {
			String access_token,openid;
			// A missing access_token or openid (an error reply) makes getString throw JSONException:
			// no login starts, and the waiting screen is closed as on a failed request.
			json_response = new JSONObject(task.authParams);
			access_token = json_response.getString("access_token");
			openid = json_response.getString("openid");
			// For example, token abc and openid xyz give access_token=abc&openid=xyz.
			task.authParams = "access_token=" + access_token + "&openid=" + openid;
        	new WeixinUserInfoTask(task.context).execute(AppConstants.weixinUserInfoUrl+task.authParams);
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(null, e.getMessage());
		}
		
	}
	
}
