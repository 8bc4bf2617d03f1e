/*
 * Cancel listener that holds the activity but takes no action when the dialog is cancelled.
 */
package com.sysarix.dombira.activity.main;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final MusicActivity activity;

    DialogCancelListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
    }
}
