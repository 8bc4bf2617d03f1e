/*
 * Runnable for ShareManager.shareGameToWx: it shares the game's own link as a WeChat webpage,
 * taking title, description and thumbnail from the GameShareVo.
 */
package com.sysarix.dombira.tencent;

import com.sysarix.dombira.data.GameShareVo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class WxGameWebpageTask implements Runnable {

	final ShareManager owner;
	private final GameShareVo vo;
	private final int flag;

	WxGameWebpageTask(ShareManager shareManager, GameShareVo gameShareVo,
			int scene) {
		owner = shareManager;
		vo = gameShareVo;
		// The constructor's scene argument is stored as flag and later set as req.scene.
		flag = scene;
	}

	public void run() {
		String url = vo.getUrl();

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = vo.getTitle();
		// getImgurl is fetched to bytes here on the executor thread, while the QQ path passes the
		// same URL as text.
		msg.thumbData = TencentUtil.getBytesFromUrl(vo.getImgurl());
		msg.description = vo.getDescription();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = owner.appendTimestamp("webpage");
		req.message = msg;
		req.scene = flag;
		owner.wxApi.sendReq(req);
	}
}
