/*
 * Handler bound to a WebViewWindowActivity that hands each message to the base Handler's
 * handleMessage and takes no other action.
 */
package com.sysarix.dombira.widget;

import android.os.Handler;
import android.os.Message;

class WebViewMessageHandler extends Handler {
    final WebViewWindowActivity activity;
    WebViewMessageHandler(WebViewWindowActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        int what = msg.what;
    }
}
