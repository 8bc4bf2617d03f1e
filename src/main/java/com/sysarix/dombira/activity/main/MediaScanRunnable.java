/*
 * Hands the file at the stored path, with the application context, to a new MediaScanHelper.
 * Building the helper is the whole action, and the instance is not kept.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.util.MediaScanHelper;

import java.io.File;

class MediaScanRunnable implements Runnable {

    private final MusicActivity activity;
    private final String path;

    MediaScanRunnable(MusicActivity a, String path) {
        activity = a;
        this.path = path;
    }

    @Override
    public void run() {
        File file = new File(path);
        new MediaScanHelper(activity.getApplicationContext(), file);
    }
}
