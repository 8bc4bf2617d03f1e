/*
 * Shows text as a short toast on the activity after cancelling the one held in TencentUtil.toast,
 * so only the latest message stays visible.
 */
package com.sysarix.dombira.tencent;

import android.app.Activity;
import android.widget.Toast;

class ShowToastTask implements Runnable {

	private final Activity activity;
	private final String text;

	ShowToastTask(Activity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public void run() {
		if (TencentUtil.toast != null) {
			TencentUtil.toast.cancel();
			TencentUtil.toast = null;
		}
		TencentUtil.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		TencentUtil.toast.show();
	}
}
