/*
 * Handles the reply to a request made for a SingerAdapter; the id passed as singerid is kept in
 * the field url. Only a body of exactly "1" triggers the sync task and the success toast. Any
 * other body, and any failure, does nothing.
 */
package com.sysarix.dombira.adapter;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.FollowedSingerSyncTask;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ResultCallback extends RequestCallBack<String> {

	final SingerAdapter host;
	private final String url;

	ResultCallback(SingerAdapter target,  String singerid) {
		this.host = target;
		this.url = singerid;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		if("1".equals(result)) {
			// The ten-thread pool is shut down right after execute, but the already submitted
			// FollowedSingerSyncTask still runs with the singer id.
			ExecutorService pool = Executors.newFixedThreadPool(10);
			new FollowedSingerSyncTask(host.context).executeOnExecutor(pool, new String[]{url});
			pool.shutdown();
			ToastUtils.showMessageRes(host.context, R.string.success);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}
}
