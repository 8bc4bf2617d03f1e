/*
 * Bridge handler that passes each page call's data string, unchanged, to downloadApk on the
 * activity given at construction.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewDownloadApkHandler implements JsHandler {
    final WebViewWindowActivity activity;
    WebViewDownloadApkHandler(WebViewWindowActivity activity)
    {
    	this.activity = activity;
    }
    @Override
    public void handle(String s, JsBridgeResponse jsBridgeResponse)
    {
		this.activity.downloadApk(s);
    }
}
