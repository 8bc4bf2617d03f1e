/*
 * Stand-in for the WeChat open SDK's WXMusicObject (com.tencent.mm.sdk), which no registry serves: a shared
 * song, its page and its audio.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {

	public String musicUrl;
	public String musicDataUrl;
}
