package com.sysarix.dombira.activity.main;

import android.content.Intent;

import com.sysarix.dombira.listener.PlayerStateListener;
import com.sysarix.dombira.service.PlayerService;

class MainPlayerStateListener implements PlayerStateListener {
    final MainActivity activity;

    MainPlayerStateListener(MainActivity a) {
        activity = a;
    }

    @Override
    public void onUserPresent() {
    }

    @Override
    public void onScreenOn() {
    }

    @Override
    public void onScreenOff() {
        // Opens the lock screen when the screen goes off while wasPaused is false and the service
        // state is non-zero. Each call starts another activity.
        if(!activity.wasPaused && PlayerService.state != 0) {
            /**
             * 开启锁屏
             */
            Intent intent = new Intent(activity.appContext, ScreenLockMusicActivity.class);
            activity.startActivity(intent);
        }
    }

}
