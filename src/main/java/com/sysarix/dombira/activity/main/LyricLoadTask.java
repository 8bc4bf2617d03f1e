/*
 * Fetches lyric text off the main thread through the activity's fetchText. On the main thread it
 * then parses the text as LRC, hands the lines to the lyric view and starts the activity's lyric
 * timer.
 */
package com.sysarix.dombira.activity.main;

import android.os.AsyncTask;

import com.sysarix.dombira.widget.lrcview.LrcParser;

import java.util.List;

class LyricLoadTask extends AsyncTask<String, Void, String> {

    private final MusicActivity activity;

    LyricLoadTask(MusicActivity a) {
        activity = a;
    }

    @Override
    protected String doInBackground(String... params) {
        return loadLyric(params);
    }

    protected String loadLyric(String... strings) {
        // Only the first argument is used, so execute must be given at least one string.
        return activity.fetchText(strings[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        applyLyric(result);
    }

    protected void applyLyric(String result) {
        super.onPostExecute(result);
        LrcParser parser = new LrcParser();
        List list = parser.parse(result);

        activity.lrcView.setLrc(list);
        activity.startLyricTimer();
    }
}
