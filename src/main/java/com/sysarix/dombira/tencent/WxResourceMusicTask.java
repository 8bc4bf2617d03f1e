/*
 * Runnable for ShareManager.shareResourceToWx. It turns a Resource into a WeChat music message
 * whose page link and audio match what shareResourceToQQ sends, then sends it through the owner's
 * wxApi.
 */
package com.sysarix.dombira.tencent;

import com.sysarix.dombira.data.Resource;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;

class WxResourceMusicTask implements Runnable {

	final ShareManager owner;
	private final Resource info;
	private final int flag;

	WxResourceMusicTask(ShareManager shareManager, Resource info, int flag) {
		owner = shareManager;
		this.info = info;
		this.flag = flag;
	}

	public void run() {
		WXMusicObject music = new WXMusicObject();

		String bid = info.getId();
		String singer = info.getArtist();
		String mp3 = info.getMp3();
		// A null poster becomes the text "null" before the thumbnail fetch.
		String img = info.getPoster() + "";
		String url = "http://music.example/index.php?c=wap&a=index&id=" + bid;

		// The built page link goes to musicUrl and the mp3 to musicDataUrl, the same split
		// WxUrlMusicTask makes.
		music.musicUrl = url;
		music.musicDataUrl = mp3;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = music;
		msg.title = info.getTitle();
		msg.thumbData = TencentUtil.getBytesFromUrl(img);
		msg.description = singer;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = owner.appendTimestamp("music");
		req.message = msg;
		req.scene = flag;
		owner.wxApi.sendReq(req);
	}
}
