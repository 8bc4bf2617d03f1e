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
        String s = posterUrl;

        RequestCreator requestcreator = picasso.load(s).resize(450, 320).placeholder(R.drawable.image1);
        target = new BlurTarget(this);
        requestcreator.into(activity.headerImage);
        requestcreator.into(target);
    }

    PosterLoadRunnable(MoreMusicActivity moremusicactivity,
                       String s) {
        super();
        activity = moremusicactivity;
        posterUrl = s;
    }
}
