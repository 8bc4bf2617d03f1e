/*
 * Adapts a JavaScript bridge call to MessageActivity.hideLoading; the string payload and the
 * response object are both ignored.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class HideLoadingHandler implements JsHandler {
    final MessageActivity activity;

    HideLoadingHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.hideLoading();
    }
}
