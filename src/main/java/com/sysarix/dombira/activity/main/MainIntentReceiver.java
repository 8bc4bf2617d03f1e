/*
 * Passes every broadcast it receives, unchanged, to the main activity's handleIntent, which
 * decides what to do with it.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainIntentReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainIntentReceiver(MainActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleIntent(intent);
    }
}
