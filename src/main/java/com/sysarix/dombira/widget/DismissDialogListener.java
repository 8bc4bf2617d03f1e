/*
 * Dialog dismiss listener for MessageActivity; its callback takes no action when the dialog is
 * dismissed.
 */
package com.sysarix.dombira.widget;

import android.content.DialogInterface;

/**
 * {@link MessageActivity} 专属关闭监听器
 */
class DismissDialogListener implements DialogInterface.OnDismissListener {
    final MessageActivity activity;

    DismissDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
