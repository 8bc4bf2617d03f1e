/*
 * Handles a click inside the share popup that ResourceAdapter.showSharePopup opens. It first
 * closes the popup, then creates the adapter's ShareManager if none exists yet. Finally it sends
 * the bound Resource to the share call that matches the clicked view's id.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;

/**
 * Adapter分享面板点击事件
 */
class AdapterShareListener implements View.OnClickListener {
    /**
     * The row's Resource, captured when showSharePopup builds this listener for the tapped share
     * icon.
     */
    private Resource resource;
    final ResourceAdapter adapter;

    public AdapterShareListener(ResourceAdapter owner, Resource res) {
        adapter = owner;
        resource = res;
    }

    @Override
    public void onClick(View v) {
        adapter.sharePopup.dismiss();
        // shareHelper lives on the adapter, so one ShareManager is reused by every later share
        // from that list.
        if (adapter.shareHelper == null) adapter.shareHelper = new ShareManager(adapter.context);
        // Ids other than the four share targets do nothing beyond closing the popup.
        switch (v.getId()) {
            case R.id.share_to_wechat:
                adapter.shareHelper.shareResourceToWx(resource, 0);
                break;
            case R.id.share_to_wechat_circle:
                adapter.shareHelper.shareResourceToWx(resource, 1);
                break;
            case R.id.share_to_qq:
                adapter.shareHelper.shareResourceToQQ(resource);
                break;
            case R.id.share_to_qzone:
                adapter.shareHelper.shareResourceToQzone(resource);
                break;
            default:
                break;
        }
    }
}
