/*
 * Reacts to the server's reply to a lock screen love request, using only the activity's context,
 * picasso and loveButton. On success the sync task is handed to its own pool and the icon change
 * is queued to Picasso at once, so the loved image shows without waiting for the sync to finish.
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

/*
    锁屏喜爱请求，同步喜爱歌曲
*/
class ScreenLockLoveCallback extends RequestCallBack {
    final ScreenLockMusicActivity activity;
    /**
     * The song the request was for; it is used only to start the sync when the result is 1.
     */
    private final String songId;

    ScreenLockLoveCallback(ScreenLockMusicActivity a, String id) {
        activity = a;
        songId = id;
    }

    /**
     * The response body is a code. "1" syncs the song and shows the loved icon, "2" shows already
     * loved, and anything else, including null, shows failure.
     */
    @Override
    public void onSuccess(ResponseInfo responseinfo) {
        // The body is expected as a String; any other type fails this cast.
        String result = (String) responseinfo.result;
        if(!"1".equals(result)) {
            if("2".equals(result))
                ToastUtils.showMessageRes(activity.context, R.string.loved);
            else
                ToastUtils.showMessageRes(activity.context, R.string.love_fail);
        } else {
            LovedMusicSyncTask syncTask = new LovedMusicSyncTask(activity.context);
            // A new pool of ten threads is created for each successful request, shut down once the
            // sync is queued.
            ExecutorService pool = Executors.newFixedThreadPool(10);
            // The song id is the only parameter the sync task receives.
            syncTask.executeOnExecutor(pool, new String[] {
                songId
            });
            pool.shutdown();
            // The icon changes only for result 1; for result 2 the button keeps whatever image it
            // already had.
            activity.picasso.load(R.drawable.loved).into(activity.loveButton);
        }
    }

    @Override
    public void onFailure(HttpException exp, String msg) {
        // Network failure gives the same message as an unrecognised result code.
        ToastUtils.showMessageRes(activity.context, R.string.love_fail);
    }

}
