/*
 * Bridge handler that ignores the page's data and calls hideKeyboard on the activity it was built
 * with, once per page call.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewHideImeHandler implements JsHandler {

        final WebViewWindowActivity activity;

        WebViewHideImeHandler(WebViewWindowActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void handle(String data, JsBridgeResponse response)
        {
            activity.hideKeyboard();
        }
}
