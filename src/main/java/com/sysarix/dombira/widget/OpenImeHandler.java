/*
 * Toggles MessageActivity's keyboard each time script calls the handler. The passed string and the
 * response object are not used.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class OpenImeHandler implements JsHandler {
    final MessageActivity activity;

    OpenImeHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.toggleKeyboard();
    }
}
