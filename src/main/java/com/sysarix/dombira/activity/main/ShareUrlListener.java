/*
 * Click handler for the share popup when sharing a playlist page. It builds the link from the
 * stored base URL, takes the title and poster from the activity, and falls back to a fixed icon
 * URL when the poster is empty. It also picks one of two fixed subtitles at random before
 * dispatching on the clicked view's id.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.StringUtils;

import java.util.Random;

class ShareUrlListener implements View.OnClickListener {
	final MoreMusicActivity activity;
	private String shareUrl;

	public ShareUrlListener(MoreMusicActivity activity, String url) {
		this.activity = activity;
		
		this.shareUrl = url;
	}

	@Override
	public void onClick(View v) {
		activity.sharePopup.dismiss();
		if(activity.tencentShare == null){
			activity.tencentShare = new ShareManager(activity.context);
		}
		// For example, a base ending in ?c=x with playlistId 12 gives ?c=x&id=12; the base must
		// already hold a query string for the result to be well formed.
		String url = shareUrl + "&id=" + activity.playlistId;
		String title = activity.pageTitle;
		String posterUrl = activity.posterUrl;
		
		if(StringUtils.isEmptyOrNull(posterUrl)){
			posterUrl = "http://app.example/appicon.jpg";
		}
		
		String[] subTitles = {"\u062f\u0648\u0645\u0628\u0649\u0631\u0627\u0633\u0649\u0632 \u0621\u0627\u0646 \u0642\u0627\u064a\u062f\u0627",
				"\u0646\u0627\u0639\u0649\u0632 \u0642\u0627\u0632\u0627\u0642\u060c\u062f\u0648\u0645\u0628\u0649\u0631\u0627",};
		// Must equal subTitles.length; nextInt(2) yields 0 or 1.
		final int size = 2;
		int index = new Random().nextInt(size);
		String subtitle = subTitles[index];
		
		switch (v.getId()) {
		case R.id.share_to_qq:

			activity.tencentShare.shareUrlToQQ(url, title, posterUrl, subtitle);
			break;
		case R.id.share_to_qzone:

			activity.tencentShare.shareUrlToQzone(url, title, posterUrl, subtitle);
			break;
		case R.id.share_to_wechat_circle:

			activity.tencentShare.shareUrlToWx(url, title, posterUrl, subtitle, 1);
			break;
		case R.id.share_to_wechat:

			activity.tencentShare.shareUrlToWx(url, title, posterUrl, subtitle, 0);
			break;
		default:
			break;
		}
	}
}
