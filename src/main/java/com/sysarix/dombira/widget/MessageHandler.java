/*
 * Handler bound to the activity. Its handleMessage passes the message to the base Handler and
 * reads the what code without acting on it.
 */
package com.sysarix.dombira.widget;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    MessageHandler(MessageActivityNoAdv activity) {
        super();
        this.activity = activity;
    }

    final MessageActivityNoAdv activity;


    @Override
    public void handleMessage(
            Message msg) {
        super.handleMessage(msg);
        int code = msg.what;

    }


}
