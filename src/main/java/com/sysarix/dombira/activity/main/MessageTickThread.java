/*
 * While the activity is active, sends an empty message to its comment handler about once a second.
 * The handler decides what each tick does; interruptions are only logged.
 */
package com.sysarix.dombira.activity.main;

import android.os.Message;

class MessageTickThread extends Thread {

    private final MusicActivity activity;

    MessageTickThread(MusicActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        while (activity.isActive) {
            try {
                Message message = new Message();
                activity.commentHandler.sendMessage(message);
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
