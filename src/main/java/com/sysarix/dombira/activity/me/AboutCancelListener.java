/*
 * Closes the about screen's dialog-cancel path: the listener keeps its owning activity and takes
 * no action when the dialog is cancelled.
 */
package com.sysarix.dombira.activity.me;

import android.content.DialogInterface;

class AboutCancelListener implements DialogInterface.OnCancelListener {
	final AboutActivity activity;

	AboutCancelListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
