/*
 * Receives the HTTP outcome of a password-retrieval request made by RetrievePassTask. On success
 * it copies the response body into the task's result and broadcasts it with control 0 to the
 * retrieve-password screen's receiver. onFailure does nothing, so a failure sends no broadcast.
 */
package com.sysarix.dombira.activity.task;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 找回密码执行完成
 */
class RetrievePassCallback extends RequestCallBack<String> {
	/**
	 * Shares the package-private fields context and result with this task.
	 */
	final RetrievePassTask task;

	RetrievePassCallback(RetrievePassTask task) {
		this.task = task;
	}

	/**
	 * 找回密码任务成功	 
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Stored before broadcasting, so the task's field and the "result" extra match.
		task.result = responseInfo.result;
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.activity.me.RetrievePassActivity$RetrievePassResultReceiver");
		intent.setPackage(task.context.getPackageName());
		intent.putExtra("control", 0);
		intent.putExtra("result", task.result);
		task.context.sendBroadcast(intent);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}
