/*
 * Click listener bound to btn_back that dismisses its SubmitDialog without calling the submit
 * callback.
 */
package com.sysarix.dombira.widget;

import android.view.View;

class SubmitBackClickListener implements View.OnClickListener{
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final SubmitDialog dialog;

    SubmitBackClickListener(SubmitDialog dialog) {
        this.dialog = dialog;
    }
}
