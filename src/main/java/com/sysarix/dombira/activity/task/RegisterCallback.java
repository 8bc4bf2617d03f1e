/*
 * Receives the HTTP outcome of a registration request made by RegisterTask. On success it stores
 * the response body in the task's result field and broadcasts that body with control 0 to the
 * registration screen's receiver. onFailure is empty, so a failed request sends no broadcast.
 */
package com.sysarix.dombira.activity.task;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 注册后执行的事件
 */
class RegisterCallback extends RequestCallBack<String> {
	/**
	 * The package-private fields context and result are shared with this task.
	 */
	final RegisterTask task;

	RegisterCallback(RegisterTask task) {
		this.task = task;
	}

	/**
	 * 发送注册结果的广播 
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Written before the broadcast, so task.result and the "result" extra hold the same text.
		task.result = responseInfo.result;
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.RegActivity$RegResultReceiver");
		intent.setPackage(task.context.getPackageName());
		intent.putExtra("control", 0);
		intent.putExtra("result", task.result);
		task.context.sendBroadcast(intent);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
