/*
 * Handles taps in the share popup when a plain web page is shared. The link, title, picture path
 * and description are fixed when the listener is built. Each tap first closes the activity's
 * popup, then sends these values through the activity's ShareManager to the target that matches
 * the tapped view's id.
 */
package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListenerNoImage implements View.OnClickListener {
    final MessageActivity activity;
    private String wapUrl;
    private String title;
    private String picPath;
    private String description;

    public ShareClickListenerNoImage(MessageActivity activity, String wapUrl, String title, String picPath,
                                     String description) {
        this.activity = activity;
        this.wapUrl = wapUrl;
        this.title = title;
        this.picPath = picPath;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        // The popup is closed before the id is checked, so it closes even when the id matches no
        // share target.
        activity.popupWindow.dismiss();

        // The ShareManager is created once, on first use, and stored on the activity. Later
        // clicks, including those from the music share listener, reuse the same instance.
        if (activity.shareManager == null) {
            activity.shareManager = new ShareManager(MessageActivity.activityContext);
        }

        switch (v.getId()) {
            case R.id.share_to_qq:
                activity.shareManager.shareUrlToQQ(wapUrl, title, picPath, description);
                break;
            case R.id.share_to_qzone:
                activity.shareManager.shareUrlToQzone(wapUrl, title, picPath, description);
                break;
            case R.id.share_to_wechat_circle:
                activity.shareManager.shareUrlToWx(wapUrl, title, picPath, description, 1);// 朋友圈
                break;
            case R.id.share_to_wechat:
                activity.shareManager.shareUrlToWx(wapUrl, title, picPath, description, 0);// 会话
                break;
            // Ids that are not share targets are ignored: only the popup is closed.
            default:
                break;
        }
    }
}
