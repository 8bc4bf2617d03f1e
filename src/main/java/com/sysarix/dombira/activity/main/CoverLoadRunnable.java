/*
 * Loads a cover through Picasso at 150×150 with a default placeholder. The same request goes both
 * to the album image view and to a blurring background target. With the four-argument constructor
 * it also sets the title and artist text; the two-argument form leaves them unset and only updates
 * images.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.R;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

class CoverLoadRunnable implements Runnable {

    final MusicActivity activity;
    private String poster;
    private String title;
    private String artist;

    /**
     * True when built without title and artist, so run leaves the text views untouched.
     */
    private boolean posterOnly;

    /**
     * Held here because Picasso keeps a target only weakly; the activity keeps this runnable.
     */
    private Target target;

    CoverLoadRunnable(MusicActivity a, String path, String title, String artist) {
        activity = a;
        this.poster = path;
        this.title = title;
        this.artist = artist;
        this.posterOnly = false;
    }

    CoverLoadRunnable(MusicActivity a, String path) {
        activity = a;
        this.poster = path;
        this.posterOnly = true;
    }

    @Override
    public void run() {
        // The previous bitmap is cleared before the new request starts.
        activity.albumImage.setImageBitmap(null);

        RequestCreator creator = activity.picasso.load(poster).resize(150, 150).placeholder(R.drawable.cover_default);
        // A fresh target on each run replaces the one held in the field.
        target = new CoverBackgroundTarget(this);
        // The same request builder is used twice, so the view and the background target each get
        // their own load of the same resized image.
        creator.into(activity.albumImage);
        creator.into(target);

        if (!posterOnly) {
            activity.titleText.setText(title);
            activity.singerText.setText(artist);
        }

    }
}
