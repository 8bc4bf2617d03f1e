/*
 * For a VIEW intent with a non-empty data string, turns that string into a path and looks up
 * matching tracks. Holding the activity's lock, it stores them as the activity's playList, and
 * plays them at once when the activity is not started and the list is non-empty.
 */
package com.sysarix.dombira.activity.welcome;

import android.content.Intent;
import android.net.Uri;

import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;

import java.util.List;

class IntentFileLoader implements Runnable{
    final PlayLocalWelcomeActivity activity;

    IntentFileLoader(PlayLocalWelcomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Intent intent = this.activity.getIntent();
        // Any other action leaves playList as it was.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            String tmpUri = intent.getDataString();
            if (!StringUtils.isEmptyOrNull(tmpUri)) {
                String tmpFile = Uri.decode(tmpUri.replace("file:///", ""));
                List list = AudioLoader.searchTracksByPathLoose(this.activity, tmpFile);
                // A list found after the screen was destroyed is played at once.
                synchronized (this.activity) {
                    this.activity.playList = list;
                    if (!this.activity.isStarted && list.size() > 0) this.activity.playLoadedList();
                }
            }
        }
    }
}
