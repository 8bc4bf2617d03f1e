/*
 * Relays text input to the WebViewWindowActivity's web view by calling its writeText and
 * deleteText handlers by name, with no response callback. Deletion sends no data.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.share.JsCallback;

class WebViewTextInput implements JsCallback {
        final WebViewWindowActivity activity;
        WebViewTextInput(WebViewWindowActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void writeText(String text)
        {
            activity.webView.callHandler("writeText", text, null);
        }

        @Override
        public void deleteText()
        {
            activity.webView.callHandler("deleteText", null, null);
        }
}
