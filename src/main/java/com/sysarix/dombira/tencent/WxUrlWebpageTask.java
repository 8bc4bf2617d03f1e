/*
 * Runnable for ShareManager.shareUrlToWx. It shares a caller-given link as a WeChat webpage with a
 * title, a description and a thumbnail fetched here, and sends through the owner's wxApi.
 */
package com.sysarix.dombira.tencent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WxUrlWebpageTask implements Runnable {

	final ShareManager owner;
	private final String url;
	private final String musicName;
	private final String imageUrl;
	private final String description;
	private final int flag;

	WxUrlWebpageTask(ShareManager shareManager, String url, String musicName,
			String imageUrl, String description, int flag) {
		owner = shareManager;
		this.url = url;
		this.musicName = musicName;
		this.imageUrl = imageUrl;
		this.description = description;
		this.flag = flag;
	}

	public void run() {
		WXWebpageObject webpage = new WXWebpageObject();
		// Unlike WxDefaultWebpageTask, the link is the caller's url, used as given.
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = musicName;
		msg.thumbData = TencentUtil.getBytesFromUrl(imageUrl);
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// appendTimestamp gives a fresh webpage-prefixed id per send, for example webpage12345.
		req.transaction = owner.appendTimestamp("webpage");
		req.message = msg;
		req.scene = flag;
		owner.wxApi.sendReq(req);
	}
}
