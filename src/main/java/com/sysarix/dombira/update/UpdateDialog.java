/*
 * Opens a confirmation alert from the constructor; on OK it shows a horizontal progress dialog,
 * works out the APK's path, and starts DownloadService with UpdateDownloadReceiver, which moves
 * the bar and opens the APK at 100.
 */
package com.sysarix.dombira.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import java.io.File;

/**
 * Shows the new version's title and notes as soon as it is built. Accepting downloads the APK
 * through DownloadService with a progress dialog, then opens it for installing.
 */
public class UpdateDialog implements DialogInterface.OnClickListener {

	final Context context;
	private final String apkUrl;
	/**
	 * Set on OK; UpdateDownloadReceiver reads it, so it must exist before the service sends
	 * progress.
	 */
	ProgressDialog progressDialog;
	/**
	 * Worked out here in the same way DownloadService names the file for control 0, so the
	 * receiver opens the file that was written.
	 */
	File apkFile;

	public UpdateDialog(Context context, String title, String content, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
		// Cancel has no listener and only closes the alert.
		new AlertDialog.Builder(context).setTitle(title).setMessage(content)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
		progressDialog.setOnDismissListener(new DialogDismissListener(this));
		progressDialog.show();

		apkFile = new File(CacheDirProvider.getDownloadDir(context),
				apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
		Intent intent = new Intent(context, DownloadService.class);
		intent.putExtra("appurl", apkUrl);
		// Control 0 with a receiver: the service does not install, leaving it to the receiver.
		intent.putExtra("control", 0);
		// The Handler binds to the thread running onClick, so results come back on the main thread
		// where the dialog can be changed.
		intent.putExtra("receiver", new UpdateDownloadReceiver(this, new Handler()));
		context.startService(intent);
	}
}
