/*
 * Dialog cancel listener holding a WebViewWindowActivity; its onCancel performs no action, so
 * cancelling triggers nothing here.
 */
package com.sysarix.dombira.widget;

import android.content.DialogInterface;

class WebViewCancelListener implements DialogInterface.OnCancelListener {
	final WebViewWindowActivity activity;
	
	WebViewCancelListener(WebViewWindowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
	}

}
