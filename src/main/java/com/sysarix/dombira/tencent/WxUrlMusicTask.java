/*
 * Runnable for ShareManager.shareMusicToWx. It wraps two caller URLs in a WeChat music object and
 * adds a title, a description and a thumbnail fetched on this thread. It then sends the message
 * through the owner's wxApi.
 */
package com.sysarix.dombira.tencent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;

class WxUrlMusicTask implements Runnable {

	final ShareManager owner;
	private final String url;
	/**
	 * Holds the music data URL; ShareManager passes its dataUrl argument here, right after url.
	 */
	private final String path;
	private final String musicName;
	private final String imageUrl;
	private final String description;
	private final int flag;

	WxUrlMusicTask(ShareManager shareManager, String url, String path,
			String musicName, String imageUrl, String description, int flag) {
		owner = shareManager;
		this.url = url;
		this.path = path;
		this.musicName = musicName;
		this.imageUrl = imageUrl;
		this.description = description;
		this.flag = flag;
	}

	public void run() {
		WXMusicObject music = new WXMusicObject();

		music.musicUrl = url;
		music.musicDataUrl = path;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = musicName;
		msg.thumbData = TencentUtil.getBytesFromUrl(imageUrl);
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction gets the music prefix, as in WxResourceMusicTask.
		req.transaction = owner.appendTimestamp("music");
		req.message = msg;
		req.scene = flag;
		owner.wxApi.sendReq(req);
	}
}
