/*
 * Broadcast receiver that creates a WeChat API handle and registers the app ID with it on every
 * broadcast it receives.
 */
package com.sysarix.dombira.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		// Registers this app with WeChat
		final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
    }
}
