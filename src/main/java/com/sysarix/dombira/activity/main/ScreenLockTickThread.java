/*
 * Sends an empty message to the lock screen's statusHandler about once a second for as long as the
 * activity stays active. An interrupted sleep only prints its trace, and the loop goes on.
 */
package com.sysarix.dombira.activity.main;

import android.os.Message;

/*
    线程定时
*/
class ScreenLockTickThread extends Thread {
    final ScreenLockMusicActivity activity;
    ScreenLockTickThread(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        while(activity.active) {
            try{
                Message message = new Message();
                activity.statusHandler.sendMessage(message);
                /*
                    休眠时间
                */
                Thread.sleep(1000L);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }

    }
}
