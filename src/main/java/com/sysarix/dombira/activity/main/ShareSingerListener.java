/*
 * Click handler for the share popup when sharing a singer. It dismisses the activity's popup and
 * then picks the share target from the clicked view's id. Both share_to_wechat ids call the same
 * method, with 1 or 0 as its last argument.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.SingerAll;
import com.sysarix.dombira.tencent.ShareManager;

class ShareSingerListener implements View.OnClickListener {
	final MoreMusicActivity activity;
	SingerAll singer;

	public ShareSingerListener(MoreMusicActivity activity, SingerAll singer) {
		this.activity = activity;
		this.singer = singer;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
		// Created on first use and stored on the activity, so later shares from this or
		// ShareUrlListener reuse it.
		if(activity.tencentShare == null){
			activity.tencentShare = new ShareManager(activity.context);
		}
		switch (v.getId()) {
		case R.id.share_to_qq:

			activity.tencentShare.shareSingerToQQ(singer);
			break;
		case R.id.share_to_qzone:

			activity.tencentShare.shareSingerToQzone(singer);
			break;
		case R.id.share_to_wechat_circle:

			activity.tencentShare.shareSingerToWx(singer, 1);
			break;
		case R.id.share_to_wechat:

			activity.tencentShare.shareSingerToWx(singer, 0);
			break;
		default:
			break;
		}
	}
}
