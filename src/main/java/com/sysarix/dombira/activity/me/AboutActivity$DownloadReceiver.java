package com.sysarix.dombira.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class AboutActivity$DownloadReceiver extends ResultReceiver {
    final AboutActivity activity;

    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == 8344) {
            int progress = resultData.getInt("progress");
            activity.downloadDialog.setProgress(progress);
            String[] command = {"chmod", "644", activity.apkFile.toString()};
            if (progress == 100) {
                activity.downloadDialog.dismiss();
                try {
                    ProcessBuilder processbuilder = new ProcessBuilder(command);
                    processbuilder.start();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(Uri.fromFile(activity.apkFile),
                            "application/vnd.android.package-archive");
                    activity.context.startActivity(intent);
                } catch (Exception exception) {
                }
            }
        }
    }

    public AboutActivity$DownloadReceiver(AboutActivity aboutactivity,
                                          Handler handler) {
        super(handler);
        activity = aboutactivity;
    }
}
