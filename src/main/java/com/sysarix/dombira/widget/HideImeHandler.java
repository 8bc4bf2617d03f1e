/*
 * Hides MessageActivity's keyboard when script calls this handler. The data string and the
 * response are unused, so the page gets no reply.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class HideImeHandler implements JsHandler {
    final MessageActivity activity;
    HideImeHandler(MessageActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void handle(String data, JsBridgeResponse response)
    {
        this.activity.hideKeyboard();
    }
}
