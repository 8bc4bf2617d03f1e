/*
 * Handles a click in a share popup owned by HomeMusicAdapter. It dismisses the popup and creates
 * the adapter's tencentShare if it is still null. The bound Resource then goes to the share call
 * that matches the clicked view id.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;

/**
 * Adapter中，分享面板点击事件
 */
class ResourceShareListener implements View.OnClickListener {
    private Resource resource;
    final HomeMusicAdapter owner;

    public ResourceShareListener(HomeMusicAdapter adapter, Resource res) {
        owner = adapter;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        owner.sharePopup.dismiss();
        // tencentShare is kept on the adapter, so every later share from that list reuses it.
        if (owner.tencentShare == null) owner.tencentShare = new ShareManager(owner.context);
        // Ids other than the four share targets do nothing beyond closing the popup.
        switch (v.getId()) {
            case R.id.share_to_wechat:
                owner.tencentShare.shareResourceToWx(resource ,0);
                break;
            case R.id.share_to_wechat_circle:
                owner.tencentShare.shareResourceToWx(resource, 1);
                break;
            case R.id.share_to_qq:
                owner.tencentShare.shareResourceToQQ(resource);
                break;
            case R.id.share_to_qzone:
                owner.tencentShare.shareResourceToQzone(resource);
                break;
            default:
                break;
        }
    }

}
