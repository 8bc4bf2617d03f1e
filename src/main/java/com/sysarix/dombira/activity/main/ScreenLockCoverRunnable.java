/*
 * Swaps the lock screen cover to a new url. run clears the old image, then starts one Picasso
 * request that feeds both the album view and a CoverTarget. With the full constructor it also
 * writes the title and artist. It reads albumImage, picasso, titleText and singerText straight
 * from the activity, so run must execute on the thread that owns those views.
 */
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
    ScreenLockCoverRunnable(ScreenLockMusicActivity a, String url, String title, String artist) {
        activity = a;
        coverUrl = url;
        this.title = title;
        this.artist = artist;
        showInfo = false;
    }

    /**
     * Cover-only form. showInfo is true, so the title and singer text are left unchanged.
     */
    ScreenLockCoverRunnable(ScreenLockMusicActivity a, String url) {
        activity = a;
        coverUrl = url;
        showInfo = true;
    }

    @Override
    public void run() {
        // Clears the old cover so it does not show while the new one loads.
        activity.albumImage.setImageBitmap(null);
        // The cover is requested at 150 by 150, with cover_default shown until it arrives.
        RequestCreator creator = activity.picasso.load(coverUrl).resize(150, 150).placeholder(R.drawable.cover_default);
        // Each run makes a new target and replaces the previous one held in the field.
        target = new CoverTarget(this);
        // The same request feeds both the cover view and the blurred background target.
        creator.into(activity.albumImage);
        creator.into(target);
        // The cover-only constructor leaves title and artist null, so this check also keeps those
        // nulls off the screen.
        if(!showInfo) {
            activity.titleText.setText(title);
            activity.singerText.setText(artist);
        }
    }

}
