/*
 * Handles the server reply to an unfavorite request. Only a body of exactly "1" counts as success.
 * In that case it starts a LovedMusicSyncTask for the user id on a ten-thread pool, which is shut
 * down at once though the task still runs, and shows a success toast. Other bodies and onFailure
 * do nothing.
 */
package com.sysarix.dombira.adapter;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.LovedMusicSyncTask;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class UnlikeCallback extends RequestCallBack<String> {

	final LovedMusicAdapter adapter;
	private final String userId;

	UnlikeCallback(LovedMusicAdapter target, String uid) {
		adapter = target;
		userId = uid;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		if("1".equals(result)) {
			ExecutorService pool = Executors.newFixedThreadPool(10);
			new LovedMusicSyncTask(adapter.context).executeOnExecutor(pool, new String[]{userId});
			pool.shutdown();
	    	ToastUtils.showMessageRes(adapter.context, R.string.success);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
