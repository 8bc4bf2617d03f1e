/*
 * Reports each fling to the 2048 activity as a one-step move along the axis with the larger speed,
 * signed by that speed.
 */
package com.sysarix.dombira.game.g2048;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a move of the 2048 board along its stronger axis.
 */
class SwipeListener extends GestureDetector.SimpleOnGestureListener {
	final Game2048Activity activity;

	SwipeListener(Game2048Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A detector only reports a fling whose down it was given.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A tie in speed counts as vertical.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			activity.move(velocityX > 0 ? 1 : -1, 0);
		} else {
			// Screen y grows downward, so a positive speed is a swipe down, and dy = 1 slides the
			// tiles to the bottom row.
			activity.move(0, velocityY > 0 ? 1 : -1);
		}
		// The fling is always used, even when the board did not change.
		return true;
	}
}
