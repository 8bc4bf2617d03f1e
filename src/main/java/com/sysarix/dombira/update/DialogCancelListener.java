/*
 * Cancel callback for an UpdateDialog that keeps the dialog but does nothing on cancel.
 */
package com.sysarix.dombira.update;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	final UpdateDialog dialog;
	
	DialogCancelListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
