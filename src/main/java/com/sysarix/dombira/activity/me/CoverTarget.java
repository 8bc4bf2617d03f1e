/*
 * Paints blurred copies of a cover load as the background of LovedMusicActivity's container
 * layout, passing 40 to ImageUtil's blur helpers. The placeholder is blurred while the request is
 * pending, and the blurred cover replaces it once it arrives, so the background changes twice.
 */
package com.sysarix.dombira.activity.me;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysarix.dombira.util.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class CoverTarget implements Target {

	final CoverLoadRunnable loader;

	CoverTarget(CoverLoadRunnable runnable) {
		loader = runnable;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPrepareLoad(Drawable placeHolder) {
	    Bitmap bitmap = ImageUtil.blurDrawable(placeHolder, 40);
        BitmapDrawable background = new BitmapDrawable(bitmap);
        loader.activity.containerLayout.setBackgroundDrawable(background);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        Bitmap blurred = ImageUtil.blurBitmap(bitmap, 40);
        BitmapDrawable background = new BitmapDrawable(blurred);
		loader.activity.containerLayout.setBackgroundDrawable(background);
	}

	/**
	 * A failed load changes nothing, so the last background set stays.
	 */
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
	}
}
