/*
 * Handles taps on the share popup's targets: it closes the adapter's popup, creates the adapter's
 * ShareManager on first use, then hands the Resource to the QQ, Qzone or WeChat share call chosen
 * by the tapped view's id.
 */
package com.sysarix.dombira.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.tencent.ShareManager;

 class SharePopupClickListener implements OnClickListener {
	private Resource resource;
	final TopTenMusicAdapter adapter;

	public SharePopupClickListener(TopTenMusicAdapter owner,
			Resource resource) {
		super();
		adapter = owner;
		this.resource = resource;
	}

	public void onClick(View v) {
		adapter.sharePopup.dismiss();

		// The ShareManager is built lazily and stored on the adapter, so every popup listener from
		// that adapter reuses one instance.
		if (null == adapter.shareHelper) {
			adapter.shareHelper = new ShareManager(
					adapter.context);
		}
		switch (v.getId()) {
		case R.id.share_to_qq: {
			adapter.shareHelper.shareResourceToQQ(resource);
			break;
		}
		case R.id.share_to_qzone: {
			adapter.shareHelper.shareResourceToQzone(resource);
			break;
		}
		case R.id.share_to_wechat: {
			// Both WeChat targets call the same method and differ only in the second argument.
			adapter.shareHelper.shareResourceToWx(resource, 0);
			break;
		}
		case R.id.share_to_wechat_circle: {
			adapter.shareHelper.shareResourceToWx(resource, 1);
			break;
		}
		// Any other id only closes the popup, which already happened above.
		default: {
			break;
		}
		}
	}
}
