/*
 * Runnable for ShareManager.shareSingerToWx. It builds the singer's a=anxe page link from the id
 * and shares it as a WeChat webpage with a fetched thumbnail.
 */
package com.sysarix.dombira.tencent;

import com.sysarix.dombira.data.SingerAll;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WxSingerWebpageTask implements Runnable {

	final ShareManager owner;
	private final SingerAll singerAll;
	private final int flag;

	WxSingerWebpageTask(ShareManager shareManager, SingerAll singerAll, int flag) {
		owner = shareManager;
		this.singerAll = singerAll;
		this.flag = flag;
	}

	public void run() {
		String bid = singerAll.getId();
		String singer = singerAll.getAnxeate();
		// Concatenation turns a null image into "null" rather than throwing.
		String img = singerAll.getAnxeimg() + "";
		String url = "http://music.example/index.php?c=wap&a=anxe&id=" + bid;

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		// Title and description are both set from getAnxeate, matching the QQ singer share.
		msg.title = singer;
		msg.thumbData = TencentUtil.getBytesFromUrl(img);
		msg.description = singer;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = owner.appendTimestamp("webpage");
		req.message = msg;
		req.scene = flag;
		owner.wxApi.sendReq(req);
	}
}
