/*
 * Bridge handler that ignores the page's data and runs toggleKeyboard on the activity given at
 * construction, each time the page calls it.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewOpenImeHandler implements JsHandler {
    final WebViewWindowActivity activity;
    WebViewOpenImeHandler(WebViewWindowActivity activity)
    {
    	this.activity = activity;
    }
    @Override
    public void handle(String data, JsBridgeResponse response)
    {
        this.activity.toggleKeyboard();
    }
}
