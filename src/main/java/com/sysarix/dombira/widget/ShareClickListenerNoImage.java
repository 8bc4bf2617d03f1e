package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListenerNoImage implements View.OnClickListener {
    final MessageActivity activity;
    private String title;
    private String content;
    private String imageUrl;
    private String linkUrl;

    public ShareClickListenerNoImage(MessageActivity activity, String title, String content, String imageUrl,
                                     String linkUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();

        if (activity.tencentHelper == null) {
            activity.tencentHelper = new ShareManager(MessageActivity.activityContext);
        }

        switch (v.getId()) {
            case R.id.share_to_qq:
                activity.tencentHelper.shareUrlToQQ(title, content, imageUrl, linkUrl);
                break;
            case R.id.share_to_qzone:
                activity.tencentHelper.shareUrlToQzone(title, content, imageUrl, linkUrl);
                break;
            case R.id.share_to_wechat_circle:
                activity.tencentHelper.shareUrlToWx(title, content, imageUrl, linkUrl, 1);// 朋友圈
                break;
            case R.id.share_to_wechat:
                activity.tencentHelper.shareUrlToWx(title, content, imageUrl, linkUrl, 0);// 会话
                break;
            default:
                break;
        }
    }
}
