/*
 * Lets page script ask MessageActivity for the IMEI. The incoming data and response object are
 * ignored, and sendImei is called in their place.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class GetImeiHandler implements JsHandler {
    final MessageActivity activity;

    GetImeiHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.sendImei();
    }
}
