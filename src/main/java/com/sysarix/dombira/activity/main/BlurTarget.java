/*
 * A Picasso target that turns poster images into a blurred background for the activity's
 * layoutContainer, which it reaches through the PosterLoadRunnable that created it. While a load
 * is pending, the placeholder drawable is blurred and shown. When the bitmap arrives, it is
 * blurred with the same argument, 40, and replaces the placeholder.
 */
package com.sysarix.dombira.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysarix.dombira.util.ImageUtil;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

class BlurTarget implements Target {
    final PosterLoadRunnable loader;

    /**
     * On failure the background is left as it is, so the blurred placeholder from onPrepareLoad
     * stays visible.
     */
    public void onBitmapFailed(Drawable drawable) {
    }

    public void onPrepareLoad(Drawable drawable) {
        Bitmap bitmap = ImageUtil.blurDrawable(drawable, 40);
        BitmapDrawable background = new BitmapDrawable(bitmap);
        loader.activity.layoutContainer.setBackgroundDrawable(background);
    }

    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom loadedfrom) {
        Bitmap blurred = ImageUtil.blurBitmap(bitmap, 40);
        BitmapDrawable background = new BitmapDrawable(blurred);
        loader.activity.layoutContainer.setBackgroundDrawable(background);
    }

    BlurTarget(PosterLoadRunnable runnable) {
        super();
        loader = runnable;
    }
}
