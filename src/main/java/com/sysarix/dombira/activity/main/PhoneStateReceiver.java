/*
 * Pauses or resumes the player around phone calls by sending control codes through the activity
 * and swapping the play button image. An outgoing call, ringing or an off-hook line each send code
 * 20 and show the play icon. When the phone returns to idle, the code depends on the playback flag
 * read at the start of this broadcast, and callState records which case fired last.
 */
package com.sysarix.dombira.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sysarix.dombira.R;
import com.sysarix.dombira.service.PlayerService;

class PhoneStateReceiver extends BroadcastReceiver {

    private final MusicActivity activity;

    int callState = 0;

    /**
     * Snapshot of the player's flag, refreshed at the start of every broadcast.
     */
    boolean playing = PlayerService.playbackActive;

    public PhoneStateReceiver(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        playing = PlayerService.playbackActive;
        /*** 去电 **/
        if (intent.getAction().equals(
                Intent.ACTION_NEW_OUTGOING_CALL)) {
            // Outgoing calls return before the telephony state is read, so this broadcast never
            // reaches the idle branch.
            callState = 1;
            activity.sendPlayerControl(20);
            activity.playButton.setImageResource(R.drawable.lock_play);
            return;
        }
        /*** 来电 **/
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_RINGING:// 电话铃响
                callState = 2;
                activity.sendPlayerControl(20);
                activity.playButton.setImageResource(R.drawable.lock_play);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机 电话拨打
                callState = 3;
                activity.sendPlayerControl(20);
                activity.playButton.setImageResource(R.drawable.lock_play);
                break;
            case TelephonyManager.CALL_STATE_IDLE:// 闲置 挂机
                // When playback was active at this broadcast, idle sends 1 with the suspend image;
                // otherwise it sends 2 with the play image. callState keeps its previous value in
                // both cases.
                if (playing) {
                    activity.sendPlayerControl(1);
                    activity.playButton.setImageResource(R.drawable.lock_suspend);
                } else {
                    activity.sendPlayerControl(2);
                    activity.playButton.setImageResource(R.drawable.lock_play);
                }
                break;
            // Any other state only resets callState, without sending a control.
            default:
                callState = 0;
        }
    }
}
