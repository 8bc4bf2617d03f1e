/*
 * Handles the guide's start button. When the guide was opened with the from_about extra it only
 * closes. Otherwise it records in shared preferences that the first run is over, opens
 * WelcomeActivity with activities above it cleared, and closes the guide.
 */
package com.sysarix.dombira.guide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.sysarix.dombira.activity.welcome.WelcomeActivity;

class StartClickListener implements View.OnClickListener {
    final GuideActivity activity;

    StartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isFromAbout = activity.getIntent().getBooleanExtra("from_about", false);
        if (isFromAbout) {
            activity.finish();
            return;
        }
        SharedPreferences sharedPre = activity.getSharedPreferences("Dombira3.0", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the guide finishes.
        sharedPre.edit().putBoolean("isFirstRun", false).commit();
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
