/*
 * Forwards text-input events from native code to the page in MessageActivityNoAdv's web view. It
 * calls the bridge handlers named writeText and deleteText on the page side.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.share.JsCallback;

class TextInputCallback implements JsCallback {
    final MessageActivityNoAdv activity;

    TextInputCallback(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void writeText(String text) {
        activity.webView.callHandler("writeText", text, null);
    }

    @Override
    public void deleteText() {
        // Deleting sends no payload; only the handler name tells the page what to do.
        activity.webView.callHandler("deleteText", null, null);
    }
}
