/*
 * Bridge handler that forwards the page's data string as it is to openMusicList on the activity it
 * was built with.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewMusicListHandler implements JsHandler {
	final WebViewWindowActivity activity;
	WebViewMusicListHandler(WebViewWindowActivity activity)
	{
		this.activity = activity;
	}
    @Override
    public void handle(String data, JsBridgeResponse response)
    {
        this.activity.openMusicList(data);
    }
}
