/*
 * Cycles the lock screen's cover images while a streamed track plays. The loop runs as long as the
 * activity's active flag is set, reads the cover list and the current track's mp3 address, and for
 * an address starting with "http:" posts each cover path to the activity's playbackHandler as a
 * what-0 message with a "path" extra, waiting 30 seconds between covers. With one cover or none it
 * waits 5 seconds and checks again; any other address ends the thread.
 */
package com.sysarix.dombira.activity.main;

import android.os.Bundle;
import android.os.Message;

import com.sysarix.dombira.data.CoverList;
import com.sysarix.dombira.data.CurrentResource;

import java.util.List;

class CoverRotationThread extends Thread {
    final ScreenLockMusicActivity activity;

    CoverRotationThread(ScreenLockMusicActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        while(activity.active)
            try{
                List list = CoverList.getCoverList();
                int count = list.size();

                String musicUrl = CurrentResource.getCurtrentMusic().getMp3();
                if(musicUrl.startsWith("http:")) {
                    if(count > 1) {
                        for(int j = 0; j < count; j++){
                            String path = (String)list.get(j);
                            Message message = new Message();
                            message.what = 0;
                            Bundle bundle = new Bundle();
                            bundle.putString("path", path);
                            message.setData(bundle);
                            activity.playbackHandler.sendMessageAtTime(message, 1000L);
                            /*
                                切换速度
                            */
                            sleep(30000L);
                        }
                    }else{
                        sleep(5000L);
                    }
                } else {
                    // 本地音乐不轮换封面
                    break;
                }
            }catch(InterruptedException e) {
                // An interrupted sleep does not end the loop, which carries on while active stays
                // true.
                e.printStackTrace();
            }

    }
}
