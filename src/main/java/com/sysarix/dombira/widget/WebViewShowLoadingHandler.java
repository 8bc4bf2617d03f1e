/*
 * Bridge handler that ignores the call's data and, on each page call, runs showLoading on the
 * activity passed to its constructor.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewShowLoadingHandler implements JsHandler {

        final WebViewWindowActivity activity;

        WebViewShowLoadingHandler(WebViewWindowActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void handle(String data, JsBridgeResponse response)
        {
            activity.showLoading();
        }
}
