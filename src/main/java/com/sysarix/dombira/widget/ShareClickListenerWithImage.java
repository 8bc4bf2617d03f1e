package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListenerWithImage implements View.OnClickListener {
    final MessageActivity activity;
    private String title;
    private String content;
    private String imageUrl;
    private String linkUrl;
    private String imagePath;

    public ShareClickListenerWithImage(MessageActivity activity, String title, String content, String imageUrl,
                                       String linkUrl, String imagePath) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.imagePath = imagePath;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();

        if (activity.tencentHelper == null) {
            activity.tencentHelper = new ShareManager(MessageActivity.activityContext);
        }

        switch (v.getId()) {
            case R.id.share_to_qq:
                activity.tencentHelper.shareMusicToQQ(title, content, imageUrl, linkUrl, imagePath);
                break;
            case R.id.share_to_qzone:
                activity.tencentHelper.shareMusicToQzone(title, content, imageUrl, linkUrl, imagePath);
                break;
            case R.id.share_to_wechat_circle:
                activity.tencentHelper.shareMusicToWx(title, content, imageUrl, linkUrl, imagePath, 1);// 朋友圈
                break;
            case R.id.share_to_wechat:
                activity.tencentHelper.shareMusicToWx(title, content, imageUrl, linkUrl, imagePath, 0);// 会话
                break;
            default:
                break;
        }
    }
}
