/*
 * Cleans up after a flying picture lands. When the animation ends, the listener queues itself on
 * the root view, and its run removes the picture from that root.
 */
package com.sysarix.dombira.util.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Takes the flying picture off the window once it has landed (posted, so not in the middle of
 * drawing).
 */
class FlyingAnimationListener implements Animation.AnimationListener, Runnable {

	/**
	 * Must be the same ViewGroup the flyer was added to, as FlyingAnimationUtils arranges.
	 */
	private final ViewGroup root;
	private final View flyer;

	FlyingAnimationListener(ViewGroup root, View flyer) {
		this.root = root;
		this.flyer = flyer;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removal runs later from the root's message queue, after this callback has returned.
		root.post(this);
	}

	@Override
	public void run() {
		root.removeView(flyer);
	}
}
