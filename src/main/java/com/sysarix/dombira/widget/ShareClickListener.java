/*
 * Handles taps on the share popup's target buttons for music content. It dismisses the activity's
 * popup and creates the activity's ShareManager if none exists yet. It then passes the stored
 * mp3Path, wapUrl, title, picPath and description to the music-share call that matches the tapped
 * view's id.
 */
package com.sysarix.dombira.widget;

import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.tencent.ShareManager;

class ShareClickListener implements View.OnClickListener{

	private String wapUrl;

	private String picPath;

	private String description;

	private String title;

	private String mp3Path;

	final MessageActivityNoAdv activity;

	public ShareClickListener(MessageActivityNoAdv activity, String mp3Path, String wapUrl, String title, String picPath, String description){
		this.activity = activity;
		this.mp3Path = mp3Path;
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
			// The manager is stored on the activity, so later clicks and other listeners reuse the
			// same instance.
			activity.shareManager = new ShareManager(MessageActivityNoAdv.appContext);
		}

		switch(v.getId())
		{
		// share_to_wechat_circle passes 1 and share_to_wechat passes 0 to the same method; ids
		// outside the four cases share nothing.
		case R.id.share_to_wechat_circle:
			// 设置分享内容
			activity.shareManager.shareMusicToWx(mp3Path, wapUrl, title, picPath, description, 1);
			break;
		case R.id.share_to_wechat:
			// 设置分享内容
			activity.shareManager.shareMusicToWx(mp3Path, wapUrl, title, picPath, description, 0);
			break;
		case R.id.share_to_qq:
			// 设置分享内容
			activity.shareManager.shareMusicToQQ(mp3Path, wapUrl, title, picPath, description);
			break;
		case R.id.share_to_qzone:
			// 设置分享内容
			activity.shareManager.shareMusicToQzone(mp3Path, wapUrl, title, picPath, description);
			break;
		}
	}
}
