/*
 * Loops in the background while the activity is active, cycling through the shared cover list.
 * Each path is posted to the activity's cover handler as a what-0 message, with a 30-second wait
 * between covers. A list with zero or one entry is rechecked every 5 seconds. The loop ends as
 * soon as the current track's mp3 address does not start with "http:".
 */
package com.sysarix.dombira.activity.main;

import android.os.Bundle;
import android.os.Message;

import com.sysarix.dombira.data.CoverList;
import com.sysarix.dombira.data.CurrentResource;

import java.util.List;

class CoverSlideshowThread extends Thread {

    private final MusicActivity activity;

    CoverSlideshowThread(MusicActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        while (activity.isActive) {
            try {
                // The list is re-read on each pass, so covers added during a pass appear on the
                // next one.
                List<String> coverList = CoverList.getCoverList();
                int size = coverList.size();
                // covers are only cycled for online tracks
                if (!CurrentResource.getCurtrentMusic().getMp3().startsWith("http:"))
                    break;
                if (size <= 1) {
                    sleep(5000);
                    continue;
                }
                for (int i = 0; i < size; i++) {
                    String t = coverList.get(i);
                    Message message = new Message();
                    message.what = 0;
                    Bundle b = new Bundle();
                    b.putString("path", t);
                    message.setData(b);
                    activity.coverHandler.sendMessageAtTime(message, 1000);
                    sleep(30000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
