/*
 * Applies DownloadService's progress reports to the dialog's bar, and at 100 closes the dialog and
 * starts the package installer on the APK path the dialog worked out.
 */
package com.sysarix.dombira.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Moves UpdateDialog's progress bar; at 100 closes it and opens the APK for installing.
 */
class UpdateDownloadReceiver extends ResultReceiver {

	final UpdateDialog dialog;

	UpdateDownloadReceiver(UpdateDialog dialog, Handler handler) {
		super(handler);
		this.dialog = dialog;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		// Any other result code is ignored.
		if (resultCode == DownloadService.UPDATE_PROGRESS) {
			int progress = resultData.getInt("progress");
			dialog.progressDialog.setProgress(progress);
			// The service sends 100 only after closing the file, so the APK is complete here.
			if (progress == 100) {
				dialog.progressDialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(dialog.apkFile),
						"application/vnd.android.package-archive");
				// Needed when the dialog's context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				dialog.context.startActivity(intent);
			}
		}
	}
}
