/*
 * Turns Picasso callbacks for a pushed list's header image into blurred backgrounds for
 * MusicListActivity's header container, passing 40 to ImageUtil's blur helpers. The blurred
 * placeholder shows while loading, and the blurred loaded image then replaces it.
 */
package com.sysarix.dombira.activity.push;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sysarix.dombira.util.ImageUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class HeaderTarget implements Target {

    /**
     * The activity is reached through the loader whose run() creates this target.
     */
    final HeaderLoadRunnable loader;

	HeaderTarget(HeaderLoadRunnable runnable) {
		loader = runnable;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onPrepareLoad(Drawable placeHolder) {
	    Bitmap bitmap = ImageUtil.blurDrawable(placeHolder, 40);
        BitmapDrawable background = new BitmapDrawable(bitmap);
        loader.activity.headerContainer.setBackgroundDrawable(background);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
        Bitmap b = ImageUtil.blurBitmap(bitmap, 40);
        BitmapDrawable background = new BitmapDrawable(b);
        loader.activity.headerContainer.setBackgroundDrawable(background);
	}

	/**
	 * On failure nothing changes, so the last background set stays.
	 */
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
	}
}
