/*
 * Handles the server reply to a love request for one resource id. A reply of "1" starts a sync
 * task for that id on a new thread pool and shows the loved icon on the love button. A reply of
 * "2" shows the loved message, any other reply shows the failure message, and a transport failure
 * shows nothing.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.LovedMusicSyncTask;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class LoveRequestCallback extends RequestCallBack {

    private final MusicActivity activity;

    private final String resourceId;

    LoveRequestCallback(MusicActivity a, String resourceId) {
        activity = a;
        this.resourceId = resourceId;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        String resp = (String) responseInfo.result;
        if ("1".equals(resp)) {
            LovedMusicSyncTask task = new LovedMusicSyncTask(activity.context);
            // Shutting the pool down right after submitting lets the queued task finish and then
            // releases the pool's threads.
            ExecutorService pool = Executors.newFixedThreadPool(10);
            task.executeOnExecutor(pool, new String[]{resourceId});
            pool.shutdown();

            // Only a reply of "1" changes the button image.
            activity.picasso.load(R.drawable.loved).into(activity.loveButton);
        } else if ("2".equals(resp)) {
            ToastUtils.showMessageRes(activity.context, R.string.loved);
        } else {
            ToastUtils.showMessageRes(activity.context, R.string.love_fail);
        }
    }

    @Override
    public void onFailure(HttpException exp, String msg) {
    }
}
