/*
 * Dialog dismiss callback that keeps a reference to the activity but takes no action when the
 * dialog is dismissed.
 */
package com.sysarix.dombira.widget;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final MessageActivityNoAdv activity;

    DismissListener(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
