/*
 * Script bridge handler that ignores both the payload and the response object and only asks the
 * activity to run sendImei.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class ImeiRequestHandler implements JsHandler {
    final MessageActivityNoAdv activity;

    ImeiRequestHandler(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String payload, JsBridgeResponse resp) {
        activity.sendImei();
    }
}
