/*
 * Forwards a script call's string argument unchanged to the activity's downloadApk. The response
 * object is never touched, so the script gets no reply from this handler.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.widget.jsbridge.JsBridgeResponse;
import com.sysarix.dombira.widget.jsbridge.JsHandler;

/**
* Bridge between javascript and apk downloading.
*/

class ApkDownloadBridge implements JsHandler {
    ApkDownloadBridge(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    final MessageActivityNoAdv activity;

    @Override
    public void handle(String path, JsBridgeResponse resp) {
        activity.downloadApk(path);
    }
}
