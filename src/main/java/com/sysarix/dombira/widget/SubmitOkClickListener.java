/*
 * Runs the submit callback first and only then dismisses the dialog; if the callback throws, the
 * dialog stays open.
 */
package com.sysarix.dombira.widget;

import android.view.View;

class SubmitOkClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        callback.onSubmit();
        dialog.dismiss();
    }

    final SubmitDialog dialog;
    private final SubmitCallback callback;

    SubmitOkClickListener(SubmitDialog dialog, SubmitCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }
}
