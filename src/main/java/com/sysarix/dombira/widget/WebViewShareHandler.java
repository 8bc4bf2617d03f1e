/*
 * JavaScript bridge handler that passes the raw data string to the activity's shareMusic and never
 * uses the response object.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewShareHandler implements JsHandler {
    final WebViewWindowActivity activity;
    WebViewShareHandler(WebViewWindowActivity activity)
    {
    	this.activity = activity;
    }
    @Override
    public void handle(String data, JsBridgeResponse response)
    {
    	this.activity.shareMusic(data);
    }
}
