/*
 * Receives dismiss events from a dialog on the about screen; it keeps the owning activity and
 * takes no action on dismiss.
 */
package com.sysarix.dombira.activity.me;

import android.content.DialogInterface;

class AboutDismissListener implements DialogInterface.OnDismissListener {
	final AboutActivity activity;

	AboutDismissListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}

}
