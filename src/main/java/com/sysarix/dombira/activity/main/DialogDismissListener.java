/*
 * Dismiss listener that holds the activity but takes no action when the dialog is dismissed.
 */
package com.sysarix.dombira.activity.main;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final MusicActivity activity;

    DialogDismissListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
