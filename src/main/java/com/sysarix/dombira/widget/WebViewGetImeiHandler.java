/*
 * Bridge handler that ignores the page's data and has the activity given at construction run
 * sendImei for every call.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewGetImeiHandler implements JsHandler {

        final WebViewWindowActivity activity;

        WebViewGetImeiHandler(WebViewWindowActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void handle(String data, JsBridgeResponse response)
        {
            activity.sendImei();
        }
}
