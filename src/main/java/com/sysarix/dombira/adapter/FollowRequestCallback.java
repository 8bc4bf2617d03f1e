/*
 * Handles the server reply to the follow request posted by SingerFollowAdapter.followSinger. A
 * body of "1" starts a FollowedSingerSyncTask for the user and shows the success toast. A body of
 * "2" shows the already-followed toast. Any other body, or a failed request, shows nothing.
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

class FollowRequestCallback extends RequestCallBack<String> {
    /**
     * Id of the user who sent the request; it becomes the sync task's argument.
     */
    private final String userId;
    final SingerFollowAdapter owner;

    FollowRequestCallback(SingerFollowAdapter owner, String userId) {
        super();
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        if ("1".equals(result)) {  // 关注成功 同步已关注歌手列表
            FollowedSingerSyncTask task = new FollowedSingerSyncTask(owner.context);
            // A new ten-thread pool is built for each successful follow, shut down once the sync
            // is queued.
            ExecutorService exec = Executors.newFixedThreadPool(10);
            // The sync runs off the UI thread; shutdown lets the queued task finish but accepts no
            // new ones.
            task.executeOnExecutor(exec, userId);
            exec.shutdown();
            ToastUtils.showMessageRes(owner.context, R.string.success);
        } else if ("2".equals(result)) {
            ToastUtils.showMessageRes(owner.context, R.string.followed);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
