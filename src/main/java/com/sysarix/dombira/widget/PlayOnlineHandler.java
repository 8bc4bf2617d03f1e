/*
 * Adapts a JavaScript bridge call to MessageActivity.openPlayOnline, passing the string payload
 * through unchanged and never using the response object.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class PlayOnlineHandler implements JsHandler {
    final MessageActivity activity;

    PlayOnlineHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.openPlayOnline(s);
    }
}
