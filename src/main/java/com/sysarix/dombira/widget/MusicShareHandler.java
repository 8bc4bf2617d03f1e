/*
 * Adapts a JavaScript bridge call to MessageActivity.showMusicSharePopup, passing the string
 * payload through unchanged and never using the response object.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

/**
 * JsBridge Handler
 */
class MusicShareHandler implements JsHandler {
    final MessageActivity activity;

    MusicShareHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.showMusicSharePopup(s);
    }
}
