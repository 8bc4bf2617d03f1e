package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.sysarix.dombira.R;
import com.sysarix.dombira.update.UpdateChecker;
import com.sysarix.dombira.update.UpdateDialog;

class UpdateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public UpdateReceiver(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    public void onReceive(Context context, Intent intent) {
        int i = intent.getIntExtra("control", -1);
        String s = intent.getStringExtra("title");
        String s1 = intent.getStringExtra("content");
        String s2 = intent.getStringExtra("apk_url");
        switch (i) {
            default:
                break;
            case 2:
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.ico_new);
                activity.updateText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, drawable, null);
                (new UpdateChecker(context)).showUpdateNotification(s, s2);
                break;
            case 0:
                new UpdateDialog(context, s, s1, s2);
                break;
        }
    }
}
