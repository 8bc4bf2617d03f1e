/*
 * Hands a JS bridge message to the owning MessageActivity so that it shows its web-share popup.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class WebShareHandler implements JsHandler {
    final MessageActivity activity;

    WebShareHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        // The payload string is passed on as is, and jsbridgeresponse goes unused here.
        activity.showWebSharePopup(s);
    }
}
