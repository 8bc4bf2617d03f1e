/*
 * Runs on the thread of the ShareCallback that created it and turns each message code into UI
 * feedback through TencentUtil, using the owner's context.
 */
package com.sysarix.dombira.tencent;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

class ShareCallbackHandler extends Handler {

	final ShareCallback owner;

	ShareCallbackHandler(ShareCallback shareCallback) {
		owner = shareCallback;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Code 0 expects a JSONObject payload; any other type fails the cast.
			JSONObject response = (JSONObject) msg.obj;
			TencentUtil.showResultDialog(owner.context, response.toString(), "onComplete");
			TencentUtil.dismissDialog();
			break;
		case 1:
			UiError e = (UiError) msg.obj;
			String message = "errorMsg:" + e.errorMessage + "errorDetail:"
					+ e.errorDetail;
			TencentUtil.showResultDialog(owner.context, message, "onError");
			TencentUtil.dismissDialog();
			break;
		case 2:
			// A cancel casts the owner's context to Activity, so the callback must have been built
			// with one.
			TencentUtil.toastMessage((Activity) owner.context, "onCancel");
			break;
		}
	}
}
