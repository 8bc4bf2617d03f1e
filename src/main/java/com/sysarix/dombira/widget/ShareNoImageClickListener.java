/*
 * Handles taps on the share popup's buttons for link content. It dismisses the activity's popup,
 * creates the activity's ShareManager on first use, and passes wapUrl, title, picPath and
 * description to the URL-share call chosen by the tapped view's id.
 */
package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareNoImageClickListener implements View.OnClickListener{

	private String title;

	private String description;

	private String picPath;

	private String wapUrl;

	final MessageActivityNoAdv activity;
	
	public ShareNoImageClickListener(MessageActivityNoAdv activity, String wapUrl, String title, String picPath, String description){
		this.activity = activity;
		this.wapUrl = wapUrl;
		this.title = title;
		this.picPath = picPath;
		this.description = description;
	}

	@Override
	public void onClick(View v){

		activity.sharePopup.dismiss();
		
		// 初始化ShareManager
		if(activity.shareManager == null){
			activity.shareManager = new ShareManager(MessageActivityNoAdv.appContext);
		}

		switch(v.getId())
		{
		// share_to_wechat_circle passes 1 and share_to_wechat passes 0; any other id falls through
		// the switch without sharing.
		case R.id.share_to_wechat_circle:
			// 设置分享内容
			activity.shareManager.shareUrlToWx(wapUrl, title, picPath, description, 1);
			break;
		case R.id.share_to_wechat:
			// 设置分享内容
			activity.shareManager.shareUrlToWx(wapUrl, title, picPath, description, 0);
			break;
		case R.id.share_to_qq:
			// 设置分享内容
			activity.shareManager.shareUrlToQQ(wapUrl, title, picPath, description);
			break;
		case R.id.share_to_qzone:
			// 设置分享内容
			activity.shareManager.shareUrlToQzone(wapUrl, title, picPath, description);
			break;
		}
	}

}
