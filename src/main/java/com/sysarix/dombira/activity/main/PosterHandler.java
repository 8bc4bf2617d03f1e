package com.sysarix.dombira.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.data.Resource;

class PosterHandler extends Handler {
    final MoreMusicActivity activity;

    public void handleMessage(Message message) {
        super.handleMessage(message);
        Bundle bundle = message.getData();
        activity.headerImage.setImageBitmap(null);
        switch (message.what) {
            default:
                break;
            case 0:
                int i = bundle.getInt("index");
                Resource resource = (Resource) activity.musicList.get(i);
                String s = resource.getPoster();
                String s1 = resource.getTitle();
                activity.titleView.setText(s1);
                activity.postHeaderTask(s);
                break;
            case 1:
                String s2 = bundle.getString("img");
                activity.postHeaderTask(s2);
                break;
        }
    }

    PosterHandler(MoreMusicActivity moremusicactivity) {
        super();
        activity = moremusicactivity;
    }
}
