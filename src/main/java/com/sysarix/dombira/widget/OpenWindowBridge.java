/*
 * Passes the script's payload string unchanged to the activity's openWebWindow. No reply is sent
 * through the response object, so the calling script receives no result.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

/**
* Bridge between javascript and opening a new Webview window.
*/

class OpenWindowBridge implements JsHandler {
    OpenWindowBridge(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    final MessageActivityNoAdv activity;

    @Override
    public void handle(String payload, JsBridgeResponse resp) {
        activity.openWebWindow(payload);
    }
}
