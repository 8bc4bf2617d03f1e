/*
 * Handles update broadcasts for MainActivity, reading the control, title, content and apk_url
 * extras. Control 2 puts the ico_new drawable at the right edge of updateText and asks
 * UpdateChecker to post an update notification. Control 0 constructs an UpdateDialog. Any other
 * value, including a missing control (-1), does nothing.
 */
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

    public UpdateReceiver(MainActivity a) {
        super();
        activity = a;
    }

    public void onReceive(Context context, Intent intent) {
        // All extras are read up front, even though each branch uses only some of them; content is
        // used only by control 0.
        int control = intent.getIntExtra("control", -1);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        String apkUrl = intent.getStringExtra("apk_url");
        switch (control) {
            default:
                break;
            case 2:
                Drawable drawable = context.getResources().getDrawable(
                        R.drawable.ico_new);
                // The arguments are left, top, right and bottom, so the icon sits to the right of
                // the text and the other positions are cleared.
                activity.updateText.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, drawable, null);
                (new UpdateChecker(context)).showUpdateNotification(title, apkUrl);
                break;
            case 0:
                // The dialog object is created and not kept.
                new UpdateDialog(context, title, content, apkUrl);
                break;
        }
    }
}
