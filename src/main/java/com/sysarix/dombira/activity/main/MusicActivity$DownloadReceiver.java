/*
 * Turns progress reports from DownloadService into feedback on MusicActivity's download dialog.
 * When the dialog is hidden, it shows toasts at set percentages instead. At 100 percent it closes
 * the dialog, has the media scanner index the file and passes the path to the activity's lyric
 * fetch. It uses the activity's downloadDialog field, so startDownload creates and shows the
 * dialog before it starts the service.
 */
package com.sysarix.dombira.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.widget.ToastUtils;

import java.io.File;

class MusicActivity$DownloadReceiver extends ResultReceiver
{
  final MusicActivity activity;

  public MusicActivity$DownloadReceiver(MusicActivity activity, Handler handler)
  {
    // The handler chooses the thread that runs onReceiveResult. startDownload passes one created
    // on the UI thread, so the dialog and toasts below can be touched directly.
    super(handler);
    this.activity = activity;
  }

  @Override
  protected void onReceiveResult(int resultCode, Bundle resultData)
  {
    super.onReceiveResult(resultCode, resultData);

    // Reports with any other result code are ignored.
    if (resultCode == DownloadService.UPDATE_PROGRESS)
    {
      int progress = resultData.getInt("progress");
      String path = resultData.getString("path");
      if (progress <= 100)
      {
        if (this.activity.downloadDialog.isShowing())
        {
          this.activity.downloadDialog.setProgress(progress);
        }
        else
        {
          // With the dialog no longer showing, only some percentages raise a toast: multiples of
          // five from 10 to 95, then 98 and 99, plus a separate message at 100. A report of 37
          // shows nothing.
          switch (progress)
          {
          case 10:
          case 15:
          case 20:
          case 25:
          case 30:
          case 35:
          case 40:
          case 45:
          case 50:
          case 55:
          case 60:
          case 65:
          case 70:
          case 75:
          case 80:
          case 85:
          case 90:
          case 95:
          case 98:
          case 99:
            ToastUtils.showMessage(this.activity.context,
                "\u062a\u06c7\u0633\u0649\u0631\u06cb \u062c\u0627\u064a\u0649:%" + progress);
            break;
          case 100:
            ToastUtils.showMessage(this.activity.context,
                " \u0621\u0627\u0646 \u062a\u06c7\u0633\u0649\u0631\u0649\u0644\u0649\u067e \u0628\u0648\u0644\u062f\u0649");
            break;
          default:
            break;
          }
        }
      }
      // Completion is handled whether or not the dialog was showing. Scanning the file URI makes
      // the new file visible to media queries, and the same path goes on to fetchLyricAsync.
      if (progress == 100) {
        this.activity.downloadDialog.dismiss();
        Uri uri = Uri.fromFile(new File(path));
        Intent scanner = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
        this.activity.context.sendBroadcast(scanner);

        this.activity.fetchLyricAsync(path);
      }
    }
  }
}
