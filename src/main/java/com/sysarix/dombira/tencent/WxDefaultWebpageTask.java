/*
 * Runnable that ShareManager.shareWebpageToWx puts on its executor. It shares the fixed app page
 * to WeChat with the caller's title, description and thumbnail, and sends through the owner's
 * wxApi.
 */
package com.sysarix.dombira.tencent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WxDefaultWebpageTask implements Runnable {

	final ShareManager owner;
	private final String musicName;
	private final String imageUrl;
	private final String description;
	private final int flag;

	WxDefaultWebpageTask(ShareManager shareManager, String musicName,
			String imageUrl, String description, int flag) {
		owner = shareManager;
		this.musicName = musicName;
		this.imageUrl = imageUrl;
		this.description = description;
		this.flag = flag;
	}

	public void run() {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://music.example/app/index.html";

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = musicName;
		// The thumbnail bytes come from TencentUtil.getBytesFromUrl on this executor thread, not
		// on the caller's.
		msg.thumbData = TencentUtil.getBytesFromUrl(imageUrl);
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = owner.appendTimestamp("webpage");
		req.message = msg;
		// flag is the scene that ShareManager received, passed through untouched.
		req.scene = flag;
		owner.wxApi.sendReq(req);
	}
}
