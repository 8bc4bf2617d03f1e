/*
 * Handles clicks on the about screen's share popup. It closes the popup, makes sure the activity
 * has a ShareManager, then sends the same title, image and text to the share target picked by the
 * clicked view's id. The ShareManager is stored on the activity, so later clicks reuse it.
 */
package com.sysarix.dombira.activity.me;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class AboutShareListener implements View.OnClickListener {
	final AboutActivity activity;

	public AboutShareListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first, so it closes whichever button was tapped, including ids
		// that match no case.
		activity.sharePopup.dismiss();
		
		// Created on first use and cached on the activity; every case below calls through it.
		if (activity.tencentHelper == null) {
			activity.tencentHelper = new ShareManager(activity.context);
		}
		
		switch (v.getId()) {
		case R.id.share_to_qq:
			activity.tencentHelper.shareWebpageToQQ(
					"Dombira", 
					"http://music-app.example/appicon.jpg", 
			"ناغىز قازاق،دومبىرا");
			break;
		case R.id.share_to_qzone:
			activity.tencentHelper.shareWebpageToQzone(
					"Dombira", 
					"http://music-app.example/appicon.jpg", 
			"ناغىز قازاق،دومبىرا");
			break;
		// The two buttons that go through shareWebpageToWx pass the same content and differ only
		// in the final int argument: 1 here and 0 for the next case.
		case R.id.share_to_wechat_circle:
			activity.tencentHelper.shareWebpageToWx(
					"Dombira", 
					"http://music-app.example/appicon.jpg", 
			"ناغىز قازاق،دومبىرا",1);
			break;
		case R.id.share_to_wechat:
			activity.tencentHelper.shareWebpageToWx(
					"Dombira", 
					"http://music-app.example/appicon.jpg", 
			"ناغىز قازاق،دومبىرا",0);
			break;
		default:
			break;
		}
	}

}
