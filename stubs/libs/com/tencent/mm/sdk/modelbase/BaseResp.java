/*
 * Stand-in for the WeChat open SDK's BaseResp (com.tencent.mm.sdk), which no registry serves: the answer
 * that IWXAPI.handleIntent hands to the app's IWXAPIEventHandler.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;

	public abstract int getType();
}
