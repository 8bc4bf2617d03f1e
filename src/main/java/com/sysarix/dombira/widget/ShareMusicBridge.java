/*
 * Script bridge handler that hands the payload string to the activity's shareMusic and sends
 * nothing back through the response object.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class ShareMusicBridge implements JsHandler {
    final MessageActivityNoAdv activity;

    ShareMusicBridge(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String payload, JsBridgeResponse resp) {
        activity.shareMusic(payload);
    }
}
