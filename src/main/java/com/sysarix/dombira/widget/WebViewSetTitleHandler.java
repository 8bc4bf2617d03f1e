package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebViewSetTitleHandler implements JsHandler {

        final WebViewWindowActivity activity;

        WebViewSetTitleHandler(WebViewWindowActivity activity)
        {
            this.activity = activity;
        }
        @Override
        public void handle(String data, JsBridgeResponse response)
        {
            activity.openPlayOnline(data);
        }
}
