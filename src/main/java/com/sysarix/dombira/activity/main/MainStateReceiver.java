/*
 * Copies the player state from the broadcast's "state" extra, 0 when absent, into the main
 * activity and has it redraw its play state.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
    对接播放服务
*/
class MainStateReceiver extends BroadcastReceiver {
    final MainActivity activity;//外部类引用

    MainStateReceiver(MainActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.playState = intent.getIntExtra("state", 0);
        activity.refreshPlayState();
    }
}
