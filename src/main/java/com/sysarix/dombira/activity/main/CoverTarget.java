/*
 * Takes a Picasso image load for the lock screen and shows it, blurred with radius 40, as the
 * background of the activity's slidingLayout, reached through the ScreenLockCoverRunnable owner.
 */
package com.sysarix.dombira.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysarix.dombira.util.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class CoverTarget implements Target {
    final ScreenLockCoverRunnable owner;

    CoverTarget(ScreenLockCoverRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedfrom) {
        Bitmap blurred = ImageUtil.blurBitmap(bitmap, 40);

        BitmapDrawable background = new BitmapDrawable(blurred);

        owner.activity.slidingLayout.setBackgroundDrawable(background);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // The placeholder is blurred the same way, so the background changes before the real cover
        // arrives; a failed load leaves the current background in place.
        Bitmap bitmap = ImageUtil.blurDrawable(drawable, 40);
        BitmapDrawable background = new BitmapDrawable(bitmap);

        owner.activity.slidingLayout.setBackgroundDrawable(background);
    }
}
