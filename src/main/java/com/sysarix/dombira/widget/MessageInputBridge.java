/*
 * Forwards text input to the MessageActivity's web view by calling its writeText and deleteText
 * handlers by name, with no response callback.
 */
package com.sysarix.dombira.widget;

import com.sysarix.dombira.share.JsCallback;

class MessageInputBridge implements JsCallback {
    final MessageActivity activity;
    MessageInputBridge(MessageActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void writeText(String text)
    {
    	this.activity.webView.callHandler("writeText", text, null);
    }

    @Override
    public void deleteText()
    {
    	this.activity.webView.callHandler("deleteText", null, null);
    }
}
