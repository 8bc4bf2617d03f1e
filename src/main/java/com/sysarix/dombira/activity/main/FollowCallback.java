package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.FollowedSingerSyncTask;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FollowCallback extends RequestCallBack {
    final MoreMusicActivity activity;
    private final String musicId;

    public void onSuccess(ResponseInfo responseinfo) {
        String s = (String) responseinfo.result;

        if ("1".equals(s)) {
            FollowedSingerSyncTask followedsingersynctask = new FollowedSingerSyncTask(
                    activity.context);
            String as[] = new String[1];
            as[0] = musicId;
            followedsingersynctask.executeOnExecutor(activity.executor, as);
            ToastUtils.showMessageRes(activity.context, R.string.success);
        } else if ("2".equals(s)) {
            ToastUtils.showMessageRes(activity.context, R.string.followed);
        }
    }

    FollowCallback(MoreMusicActivity moremusicactivity,
                   String s) {
        super();
        activity = moremusicactivity;
        musicId = s;
    }

    public void onFailure(HttpException httpexception, String s) {
    }
}
