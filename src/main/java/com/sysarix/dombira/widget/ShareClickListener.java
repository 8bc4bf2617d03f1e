package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListener implements View.OnClickListener{

	private String content;

	private String imageUrl;

	private String siteName;

	private String targetUrl;

	private String title;

	final MessageActivityNoAdv activity;

	public ShareClickListener(MessageActivityNoAdv activity, String title, String content, String targetUrl, String imageUrl, String siteName){
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.targetUrl = targetUrl;
		this.imageUrl = imageUrl;
		this.siteName = siteName;
	}

	@Override
	public void onClick(View v){

		activity.sharePopup.dismiss();

		// 初始化ShareManager
		if(activity.pushManager == null){
			activity.pushManager = new ShareManager(MessageActivityNoAdv.appContext);
		}

		switch(v.getId())
		{
		case R.id.share_to_wechat_circle:
			// 设置分享内容
			activity.pushManager.shareMusicToWx(title, content, targetUrl, imageUrl, siteName, 1);
			break;
		case R.id.share_to_wechat:
			// 设置分享内容
			activity.pushManager.shareMusicToWx(title, content, targetUrl, imageUrl, siteName, 0);
			break;
		case R.id.share_to_qq:
			// 设置分享内容
			activity.pushManager.shareMusicToQQ(title, content, targetUrl, imageUrl, siteName);
			break;
		case R.id.share_to_qzone:
			// 设置分享内容
			activity.pushManager.shareMusicToQzone(title, content, targetUrl, imageUrl, siteName);
			break;
		}
	}
}
