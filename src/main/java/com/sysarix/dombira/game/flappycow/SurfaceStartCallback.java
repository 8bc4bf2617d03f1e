/*
 * Starts the view's loop each time its drawing surface is created; size changes and destruction
 * are ignored, so nothing here stops the loop.
 */
package com.sysarix.dombira.game.flappycow;

import android.view.SurfaceHolder;

/**
 * Draws the game's scene whenever its surface is (re)created, so the waiting eagle shows before the
 * first tap and a paused game shows again on return.
 */
class SurfaceStartCallback implements SurfaceHolder.Callback {

	final GameView view;

	SurfaceStartCallback(GameView view) {
		this.view = view;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs on every creation, so a surface rebuilt after being destroyed starts the loop
		// again.
		view.startLoop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
