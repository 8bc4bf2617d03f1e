/*
 * Starts an update check against the app-info address on each click, creating a new UpdateChecker
 * with the application context each time.
 */
package com.sysarix.dombira.activity.main;

import android.view.View;

import com.sysarix.dombira.update.UpdateChecker;

class UpdateCheckClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    UpdateCheckClickListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        UpdateChecker updatechecker = new UpdateChecker(activity.appContext);
        updatechecker.checkForUpdate("http://app.example/index.php?c=appinfo&a=appbbinfo");
    }
}
