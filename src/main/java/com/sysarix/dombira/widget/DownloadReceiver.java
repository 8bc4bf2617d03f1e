/*
 * Receives download progress results for MessageActivity and moves its progress dialog to each
 * reported percentage. At 100 it closes the dialog, starts a chmod 644 process on the activity's
 * apkFile and opens the package installer on that file. Any failure in that last step is silently
 * dropped.
 */
package com.sysarix.dombira.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.sysarix.dombira.update.DownloadService;

class DownloadReceiver extends ResultReceiver {

  final MessageActivity activity;

  public DownloadReceiver(MessageActivity activity, Handler handler) {
    super(handler);
    this.activity = activity;
  }

  @Override
  protected void onReceiveResult(int resultCode, Bundle data) {
    super.onReceiveResult(resultCode, data);
    // Result codes other than UPDATE_PROGRESS are ignored.
    if (resultCode == DownloadService.UPDATE_PROGRESS) {
      int progress = data.getInt("progress");
      activity.progressDialog.setProgress(progress);
      // Only exactly 100 triggers the install, so a final value above or below it would leave the
      // dialog open.
      if (progress == 100) {
        activity.progressDialog.dismiss();
        String[] cmdArray = new String[] { "chmod", "644", activity.apkFile.toString() };
        try {
          new ProcessBuilder(cmdArray).start();
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.fromFile(activity.apkFile), "application/vnd.android.package-archive");
          // Uses the static context, which points at the most recently created MessageActivity.
          MessageActivity.activityContext.startActivity(intent);
        } catch (Exception e) {
          return;
        }
      }
    }
  }
}
