/*
 * Handles clicks on the share popup's buttons. Every click first dismisses the adapter's popup and
 * creates the adapter's ShareManager if none exists yet. The clicked view id then picks the share
 * call: share_to_wechat_circle passes 1 to shareResourceToWx and share_to_wechat passes 0. Any id
 * not listed only closes the popup.
 */
package com.sysarix.dombira.adapter;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;

class ShareMenuListener implements View.OnClickListener {

	final MoreMusicAdapter adapter;
	private Resource resource;

	public ShareMenuListener(MoreMusicAdapter adapter, Resource resource) {
		this.adapter = adapter;
		this.resource = resource;
	}

	@Override
	public void onClick(View v) {
		adapter.sharePopup.dismiss();
		if(adapter.tencentShare == null) {
			adapter.tencentShare = new ShareManager(adapter.context);
		}
		switch (v.getId()) {
			case R.id.share_to_qq:
				adapter.tencentShare.shareResourceToQQ(resource);
				break;
			case R.id.share_to_qzone:
				adapter.tencentShare.shareResourceToQzone(resource);
				break;
			case R.id.share_to_wechat_circle:
				adapter.tencentShare.shareResourceToWx(resource, 1);
				break;
			case R.id.share_to_wechat:
				adapter.tencentShare.shareResourceToWx(resource, 0);
				break;
		}
	}
}
