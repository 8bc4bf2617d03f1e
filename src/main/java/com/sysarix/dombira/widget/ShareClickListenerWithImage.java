/*
 * Handles taps in the share popup when music is shared. It works like the plain-link share
 * listener but also passes the mp3 path, so the ShareManager's music methods are called instead of
 * its URL methods. The activity's popup is always closed first, and the activity's ShareManager is
 * created on first use and then shared.
 */
package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListenerWithImage implements View.OnClickListener {
    final MessageActivity activity;
    private String mp3Path;
    private String wapUrl;
    private String title;
    private String picPath;
    private String description;

    public ShareClickListenerWithImage(MessageActivity activity, String mp3Path, String wapUrl, String title,
                                       String picPath, String description) {
        this.activity = activity;
        this.mp3Path = mp3Path;
        this.wapUrl = wapUrl;
        this.title = title;
        this.picPath = picPath;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        // Closing the popup comes first, so any tap, even on an unknown id, ends the popup.
        activity.popupWindow.dismiss();

        // The ShareManager is built lazily from the static MessageActivity.activityContext and
        // kept on the activity. The plain-link share listener uses the same one.
        if (activity.shareManager == null) {
            activity.shareManager = new ShareManager(MessageActivity.activityContext);
        }

        // The target is chosen by the clicked view's id. For example, tapping share_to_wechat
        // sends 0 as the last argument, and tapping share_to_wechat_circle sends 1.
        switch (v.getId()) {
            case R.id.share_to_qq:
                activity.shareManager.shareMusicToQQ(mp3Path, wapUrl, title, picPath, description);
                break;
            case R.id.share_to_qzone:
                activity.shareManager.shareMusicToQzone(mp3Path, wapUrl, title, picPath, description);
                break;
            case R.id.share_to_wechat_circle:
                activity.shareManager.shareMusicToWx(mp3Path, wapUrl, title, picPath, description, 1);// 朋友圈
                break;
            case R.id.share_to_wechat:
                activity.shareManager.shareMusicToWx(mp3Path, wapUrl, title, picPath, description, 0);// 会话
                break;
            default:
                break;
        }
    }
}
