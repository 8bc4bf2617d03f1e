/*
 * A Runnable that loads one poster URL with the activity's Picasso instance. It sends the result
 * both to headerImage and to a BlurTarget that blurs it into the layout background.
 */
package com.sysarix.dombira.activity.main;

import com.sysarix.dombira.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

class PosterLoadRunnable implements Runnable {
    final MoreMusicActivity activity;
    private String posterUrl;
    // Picasso keeps a target only weakly; the activity keeps this runnable and so the target.
    private Target target;

    public void run() {
        Picasso picasso = activity.picasso;
        // The same RequestCreator, with its 450x320 resize and image1 placeholder, is used for
        // both into calls.
        RequestCreator creator = picasso.load(posterUrl).resize(450, 320).placeholder(R.drawable.image1);
        // Each run replaces the previously held target, so only the latest BlurTarget stays
        // referenced.
        target = new BlurTarget(this);
        creator.into(activity.headerImage);
        creator.into(target);
    }

    PosterLoadRunnable(MoreMusicActivity a,
                       String url) {
        super();
        activity = a;
        posterUrl = url;
    }
}
