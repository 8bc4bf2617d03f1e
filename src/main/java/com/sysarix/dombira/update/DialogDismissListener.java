/*
 * Dismiss callback for an UpdateDialog that stores the dialog but takes no action on dismiss.
 */
package com.sysarix.dombira.update;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final UpdateDialog dialog;
	
	DialogDismissListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
