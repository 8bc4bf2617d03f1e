/*
 * A handler for MoreMusicActivity that refreshes the header poster. Message 0 looks up a Resource
 * in musicList and also sets the title. Message 1 takes the image URL straight from the bundle.
 */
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
        // The header image is cleared for every message, including ones with an unhandled what.
        activity.headerImage.setImageBitmap(null);
        switch (message.what) {
            default:
                break;
            case 0:
                // Bundle.getInt returns 0 when "index" is absent, so such a message shows the
                // first entry of musicList.
                int index = bundle.getInt("index");
                Resource resource = (Resource) activity.musicList.get(index);
                String poster = resource.getPoster();
                activity.titleView.setText(resource.getTitle());
                activity.postHeaderTask(poster);
                break;
            case 1:
                activity.postHeaderTask(bundle.getString("img"));
                break;
        }
    }

    PosterHandler(MoreMusicActivity a) {
        super();
        activity = a;
    }
}
