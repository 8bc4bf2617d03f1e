/*
 * An xUtils callback for a follow request made from MoreMusicActivity for one userId. A body of
 * "1" starts a FollowedSingerSyncTask for that id on the activity's executor and shows
 * R.string.success. A body of "2" only shows R.string.followed. Any other body, and any network
 * failure, produce no feedback at all.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.FollowedSingerSyncTask;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FollowCallback extends RequestCallBack {
    final MoreMusicActivity activity;
    private final String userId;

    public void onSuccess(ResponseInfo responseinfo) {
        String result = (String) responseinfo.result;

        if ("1".equals(result)) {
            FollowedSingerSyncTask syncTask = new FollowedSingerSyncTask(
                    activity.context);
            // The task takes varargs, so the single id is wrapped in a one-element array.
            String userIds[] = new String[1];
            userIds[0] = userId;
            syncTask.executeOnExecutor(activity.executor, userIds);
            ToastUtils.showMessageRes(activity.context, R.string.success);
        } else if ("2".equals(result)) {
            ToastUtils.showMessageRes(activity.context, R.string.followed);
        }
    }

    FollowCallback(MoreMusicActivity a,
                   String id) {
        super();
        activity = a;
        userId = id;
    }

    public void onFailure(HttpException exp, String msg) {
    }
}
