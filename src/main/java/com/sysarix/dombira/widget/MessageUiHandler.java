/*
 * A Handler bound to MessageActivity that acts on no message. Every what value reaches the default
 * branch and is ignored.
 */
package com.sysarix.dombira.widget;

import android.os.Handler;
import android.os.Message;

/**
 * {@link MessageActivity} 内部 Handler
 */
class MessageUiHandler extends Handler {
    final MessageActivity activity;

    MessageUiHandler(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            default:
                break;
        }
    }
}
