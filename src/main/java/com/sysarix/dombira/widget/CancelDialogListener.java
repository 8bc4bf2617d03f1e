/*
 * Dialog cancel listener for MessageActivity; its callback takes no action when the dialog is
 * cancelled.
 */
package com.sysarix.dombira.widget;

import android.content.DialogInterface;

/**
 * {@link MessageActivity} 专属取消监听器
 */
class CancelDialogListener implements DialogInterface.OnCancelListener {
    final MessageActivity activity;

    CancelDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
