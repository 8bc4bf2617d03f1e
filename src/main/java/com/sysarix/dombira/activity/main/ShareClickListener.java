/*
 * Shares one resource to the destination whose view was clicked. It first dismisses the activity's
 * share popup and creates the activity's ShareManager on first use, keeping it on the activity. It
 * then calls the QQ, Qzone or WeChat method that matches the view id.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListener implements View.OnClickListener {

    private final MusicActivity activity;
    private Resource resource;

    public ShareClickListener(MusicActivity activity, Resource r) {
        this.activity = activity;
        this.resource = r;
    }

    @Override
    public void onClick(View view) {
        activity.sharePopup.dismiss();
        if (activity.shareManager == null) {
            activity.shareManager = new ShareManager(activity.context);
        }
        switch (view.getId()) {
            case R.id.share_to_qq:
                activity.shareManager.shareResourceToQQ(resource);
                break;
            case R.id.share_to_qzone:
                activity.shareManager.shareResourceToQzone(resource);
                break;
            case R.id.share_to_wechat_circle:
                // The second argument selects the WeChat target: 1 for the share_to_wechat_circle
                // view, 0 for share_to_wechat.
                activity.shareManager.shareResourceToWx(resource, 1);
                break;
            case R.id.share_to_wechat:
                activity.shareManager.shareResourceToWx(resource, 0);
                break;
            default:
                // Unknown ids still dismiss the popup, and may create the manager, but share
                // nothing.
                break;
        }
    }
}
