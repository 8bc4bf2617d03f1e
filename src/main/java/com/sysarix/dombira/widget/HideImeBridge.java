/*
 * A bridge handler for MessageActivityNoAdv that hides the keyboard whenever script calls it. It
 * ignores the message data and never answers through the response object.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

/**
 * JsBridge Handler
 */
class HideImeBridge implements JsHandler {
    final MessageActivityNoAdv activity;

    HideImeBridge(MessageActivityNoAdv messageactivitynoadv) {
        activity = messageactivitynoadv;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.hideKeyboard();
    }
}
