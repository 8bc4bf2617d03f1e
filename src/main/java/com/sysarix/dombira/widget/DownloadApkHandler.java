/*
 * Adapts a JavaScript bridge call to MessageActivity.downloadApk, passing the bridge's string
 * payload through unchanged and never using the response object.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

class DownloadApkHandler implements JsHandler {
    final MessageActivity activity;

    DownloadApkHandler(MessageActivity messageactivity) {
        activity = messageactivity;
    }

    @Override
    public void handle(String s, JsBridgeResponse jsbridgeresponse) {
        activity.downloadApk(s);
    }
}
