/*
 * Bridge handler that passes the page's data string unchanged to openWindow on the activity it was
 * constructed with.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewOpenWindowHandler implements JsHandler {
	final WebViewWindowActivity activity;
	
	WebViewOpenWindowHandler(WebViewWindowActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void handle(String data, JsBridgeResponse response)
    {
    	this.activity.openWindow(data);
    }
}
