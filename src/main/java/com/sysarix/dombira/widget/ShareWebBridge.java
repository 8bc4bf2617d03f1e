/*
 * Script bridge handler that hands the payload string to the activity's shareWeb and sends no
 * reply back to the script.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class ShareWebBridge implements JsHandler {
    final MessageActivityNoAdv activity;

    ShareWebBridge(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String payload, JsBridgeResponse resp) {
        activity.shareWeb(payload);
    }
}
