/*
 * Dialog dismiss listener holding a WebViewWindowActivity; its onDismiss performs no action, so
 * dismissal triggers nothing here.
 */
package com.sysarix.dombira.widget;

import android.content.DialogInterface;

class WebViewDismissListener implements DialogInterface.OnDismissListener {
	final WebViewWindowActivity activity;
	WebViewDismissListener(WebViewWindowActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
	}
}
