/*
 * Bridge handler that forwards the page's data string unchanged to openPlayOnline on the activity
 * it was built with, once per call.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewPlayMusicHandler implements JsHandler {

        final WebViewWindowActivity activity;

        WebViewPlayMusicHandler(WebViewWindowActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void handle(String data, JsBridgeResponse response)
        {
            activity.openPlayOnline(data);
        }
}
