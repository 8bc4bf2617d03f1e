/*
 * Stand-in for XG push's XGPushManager (com.tencent.android.tpush), which no registry serves. The push
 * service is not rebuilt: registerPush answers through the callback with a device token made from the
 * account; onActivityStarted gives the click of a notification that opened the activity (its intent's
 * "xg_custom_content" extra), once, and null otherwise.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {

	public static final String EXTRA_CUSTOM_CONTENT = "xg_custom_content";

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		String token = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + account).getBytes()).toString();
		// Calls back at once on the caller's thread; XG answers asynchronously, with a token from
		// its servers.
		callback.onSuccess(token, 0);
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(EXTRA_CUSTOM_CONTENT)) {
			return null;
		}
		String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		intent.removeExtra(EXTRA_CUSTOM_CONTENT);
		return new XGPushClickedResult(customContent);
	}
}
