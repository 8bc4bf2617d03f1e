/*
 * Adapts a JavaScript bridge call to MessageActivityNoAdv.showLoading; the string payload and the
 * response object are both ignored.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class NoAdvShowLoadingHandler implements JsHandler {
    final MessageActivityNoAdv activity;

    NoAdvShowLoadingHandler(MessageActivityNoAdv messageactivitynoadv) {
        activity = messageactivitynoadv;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.showLoading();
    }
}
