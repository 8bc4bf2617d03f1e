/*
 * Handles calls on the lock screen the same way the main screen does, then closes the lock screen.
 * Each broadcast refreshes wasPlaying from PlayerService.playbackActive. An outgoing call, ringing
 * or off-hook sends control 20 and shows lock_play. An idle line sends 1 with lock_suspend if
 * wasPlaying is set, or 2 with lock_play otherwise.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sysarix.dombira.R;
import com.sysarix.dombira.service.PlayerService;

/*
    电话接收器
*/
class ScreenLockCallStateReceiver extends BroadcastReceiver {
    final ScreenLockMusicActivity activity;
    /**
     * Keeps the last case seen: 1 outgoing, 2 ringing, 3 off-hook, 0 unknown; an idle line leaves
     * it unchanged.
     */
    int callState;
    boolean wasPlaying;

    public ScreenLockCallStateReceiver(ScreenLockMusicActivity a) {
        activity = a;
        callState = 0;
        wasPlaying = PlayerService.playbackActive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wasPlaying = PlayerService.playbackActive;
        String callAction = intent.getAction();
        // An outgoing call is recognised by the intent's action alone; all other broadcasts are
        // read from TelephonyManager's current call state.
        if(callAction.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            //去电
            callState = 1;
            activity.sendControl(20);
            activity.playButton.setImageResource(R.drawable.lock_play);
            activity.finish();
        }else{
            TelephonyManager telephonymanager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch(telephonymanager.getCallState()){
            case TelephonyManager.CALL_STATE_IDLE://挂机
                if(wasPlaying) {
                    activity.sendControl(1);
                    activity.playButton.setImageResource(R.drawable.lock_suspend);
                } else {
                    activity.sendControl(2);
                    activity.playButton.setImageResource(R.drawable.lock_play);
                }
                activity.finish();
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                callState = 3;
                activity.sendControl(20);
                activity.playButton.setImageResource(R.drawable.lock_play);
                activity.finish();
                break;

            case TelephonyManager.CALL_STATE_RINGING: //响铃
                callState = 2;
                activity.sendControl(20);
                activity.playButton.setImageResource(R.drawable.lock_play);
                activity.finish();
                break;
            // Only an unknown state leaves the lock screen open; each known case above ends with
            // finish().
            default:
                callState = 0;
                break;
            }
        }
    }
}
