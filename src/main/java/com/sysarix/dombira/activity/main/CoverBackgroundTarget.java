/*
 * Receives the second of the two Picasso deliveries started by CoverLoadRunnable and turns each
 * image into a blurred backdrop for the activity's top layout. The placeholder is blurred and
 * shown before loading, and the loaded bitmap then replaces it.
 */
package com.sysarix.dombira.activity.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysarix.dombira.util.ImageUtil;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

class CoverBackgroundTarget implements Target {

    private final CoverLoadRunnable task;

    CoverBackgroundTarget(CoverLoadRunnable t) {
        task = t;
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
        // Both callbacks blur with the same radius of 40, so the placeholder and the final
        // backdrop match; change them together.
        int radius = 40;
        Bitmap blurred = ImageUtil.blurDrawable(drawable, radius);
        BitmapDrawable d = new BitmapDrawable(blurred);
        task.activity.topLayout.setBackgroundDrawable(d);
    }

    @Override
    public void onBitmapLoaded(Bitmap arg0, LoadedFrom arg1) {
        int radius = 40;
        Bitmap blurred = ImageUtil.blurBitmap(arg0, radius);
        BitmapDrawable d = new BitmapDrawable(blurred);
        task.activity.topLayout.setBackgroundDrawable(d);
    }

    /**
     * On failure nothing is set, so the blurred placeholder from onPrepareLoad stays as the
     * background.
     */
    @Override
    public void onBitmapFailed(Drawable arg0) {
    }
}
