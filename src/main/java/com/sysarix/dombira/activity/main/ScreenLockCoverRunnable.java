package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.R;
import com.squareup.picasso.RequestCreator;

/*
    加载背景专辑图与模糊图
*/
class ScreenLockCoverRunnable implements Runnable {
    final ScreenLockMusicActivity activity;
    private String coverUrl;
    private String title;
    private String artist;
    private boolean showInfo;
    // Picasso keeps a target only weakly; the activity keeps this runnable and so the target.
    private CoverTarget target;

    /**
     * Leaves showInfo false, so run also writes the title and artist.
     */
    ScreenLockCoverRunnable(ScreenLockMusicActivity screenlockmusicactivity, String s, String s1, String s2) {
        activity = screenlockmusicactivity;
        coverUrl = s;
        title = s1;
        artist = s2;
        showInfo = false;
    }

    /**
     * Cover-only form. showInfo is true, so the title and singer text are left unchanged.
     */
    ScreenLockCoverRunnable(ScreenLockMusicActivity screenlockmusicactivity, String s) {
        activity = screenlockmusicactivity;
        coverUrl = s;
        showInfo = true;
    }

    @Override
    public void run() {
        // Clears the old cover so it does not show while the new one loads.
        activity.albumImage.setImageBitmap(null);
        RequestCreator requestcreator = activity.picasso.load(coverUrl).resize(150, 150).placeholder(R.drawable.cover_default);
        target = new CoverTarget(this);
        // The same request feeds both the cover view and the blurred background target.
        requestcreator.into(activity.albumImage);
        requestcreator.into(target);
        if(!showInfo) {
            activity.titleText.setText(title);
            activity.singerText.setText(artist);
        }
    }

}
