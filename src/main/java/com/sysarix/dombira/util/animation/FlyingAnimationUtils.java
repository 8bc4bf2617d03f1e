/*
 * Snapshots one view into a bitmap and adds an ImageView holding it to the window's root at the
 * same spot. It then animates that copy onto another view while scaling it, and
 * FlyingAnimationListener removes it afterwards.
 */
package com.sysarix.dombira.util.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FlyingAnimationUtils {

	/**
	 * Flies a picture of "from" over the window onto "to", shrinking it to to's size, then removes
	 * the picture.
	 */
	public static void flyingAnimation(Context context, View from, View to) {
		// A view that is not laid out has zero size, and createBitmap rejects zero dimensions, so
		// nothing flies.
		if (from.getWidth() == 0 || from.getHeight() == 0) {
			return;
		}
		Bitmap picture = Bitmap.createBitmap(from.getWidth(), from.getHeight(),
				Bitmap.Config.ARGB_8888);
		from.draw(new Canvas(picture));
		int[] start = new int[2];
		int[] end = new int[2];
		// Both positions are in window coordinates, so their difference is the distance the copy
		// travels.
		from.getLocationInWindow(start);
		to.getLocationInWindow(end);

		ViewGroup root = (ViewGroup) from.getRootView();
		ImageView flyer = new ImageView(context);
		flyer.setImageBitmap(picture);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(from.getWidth(),
				from.getHeight(), Gravity.LEFT | Gravity.TOP);
		// With LEFT|TOP gravity, the margins put the copy's top-left corner on the original's.
		params.leftMargin = start[0];
		params.topMargin = start[1];
		root.addView(flyer, params);

		AnimationSet set = new AnimationSet(true);
		// Scaling pivots at the copy's top-left corner. For example, a 200x100 view flying to a
		// 50x50 target scales by 0.25 and 0.5 while that corner moves onto the target's.
		set.addAnimation(new ScaleAnimation(1f, (float) to.getWidth() / from.getWidth(), 1f,
				(float) to.getHeight() / from.getHeight()));
		set.addAnimation(new TranslateAnimation(0, end[0] - start[0], 0, end[1] - start[1]));
		// The 600 ms apply to the whole set. AnimationSet(true) gives both animations one shared
		// interpolator.
		set.setDuration(600);
		set.setAnimationListener(new FlyingAnimationListener(root, flyer));
		flyer.startAnimation(set);
	}
}
