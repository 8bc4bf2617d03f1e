/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth), which no registry serves. QQ itself is not
 * rebuilt: a share records its parameters and reports back at once through the app's listener as QQ does
 * after a share that went through (onComplete with {"ret":0}).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

	/** The parameters of every share, oldest first. */
	public static final List<Bundle> SHARED = new ArrayList<Bundle>();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * The activity is unused: QQ never opens, and the listener is called before this returns,
	 * unlike the QQ SDK.
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(Bundle params, IUiListener listener) {
		synchronized (SHARED) {
			SHARED.add(params);
		}
		JSONObject response = new JSONObject();
		try {
			response.put("ret", 0);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return;
		}
		listener.onComplete(response);
	}
}
