/*
 * Stand-in for the WeChat open SDK's WXMediaMessage (com.tencent.mm.sdk), which no registry serves: the
 * message a share request carries.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
