package com.sysarix.dombira.widget;

import android.os.Handler;
import android.os.Message;

/**
 * {@link MessageActivity} 内部 Handler
 */
class MessageHandler2 extends Handler {
    final MessageActivity activity;

    MessageHandler2(MessageActivity activity) {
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
