/*
 * Pauses and resumes the main screen's player around phone calls. An outgoing call, a ringing
 * phone or an off-hook line sends control 20 and shows the play icon. An idle line sends 1 with
 * the pause icon if wasPlaying is set, or 2 with the play icon otherwise. callState keeps the last
 * case: 1 outgoing, 2 ringing, 3 off-hook, 0 unknown; an idle line leaves it unchanged.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sysarix.dombira.R;
import com.sysarix.dombira.service.PlayerService;

class MainCallStateReceiver extends BroadcastReceiver {
    final MainActivity activity;
    int callState;
    boolean wasPlaying;

    public MainCallStateReceiver(MainActivity a) {
        activity = a;
        callState = 0;
        wasPlaying = PlayerService.playbackActive;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // wasPlaying is read when each broadcast arrives, so the idle branch uses the service's
        // flag at that moment, not its value from before the call began.
        wasPlaying = PlayerService.playbackActive;
        String action = intent.getAction();
        if(action.equals("android.intent.action.NEW_OUTGOING_CALL"))
        {
            //拨打
            callState=1;
            activity.sendPlayerControl(20);
            activity.playerStateButton.setImageResource(R.drawable.player_btn_radio_play_normal);
        }else {
            // Every action other than an outgoing call is answered from the telephony service's
            // current call state, not from the intent's extras.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch(telephonyManager.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:// 空闲
                    if (wasPlaying) {
                        //运行
                        activity.sendPlayerControl(1);
                        activity.playerStateButton.setImageResource(R.drawable.player_btn_radio_pause_normal);
                    }else {
                        //暂停
                        activity.sendPlayerControl(2);
                        activity.playerStateButton.setImageResource(R.drawable.player_btn_radio_play_normal);
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机
                    callState = 3;
                    activity.sendPlayerControl(20);
                    activity.playerStateButton.setImageResource(R.drawable.player_btn_radio_play_normal);
                    break;

                case TelephonyManager.CALL_STATE_RINGING:  // 响铃
                    callState = 2;
                    activity.sendPlayerControl(20);
                    activity.playerStateButton.setImageResource(R.drawable.player_btn_radio_play_normal);
                    break;
                default:
                    callState = 0;
                    break;
            }
        }
    }
}
