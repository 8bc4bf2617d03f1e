/*
 * Dialog cancel callback that keeps a reference to the activity but does nothing when the dialog
 * is cancelled.
 */
package com.sysarix.dombira.widget;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final MessageActivityNoAdv activity;

    CancelListener(MessageActivityNoAdv activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
