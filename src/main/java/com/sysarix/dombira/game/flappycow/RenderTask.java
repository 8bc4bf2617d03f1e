/*
 * Draws one frame: with ground movement while the view is still waiting, otherwise the plain
 * frame.
 */
package com.sysarix.dombira.game.flappycow;

class RenderTask implements Runnable {
	
	final GameView view;
	
	RenderTask(GameView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		if (view.waiting) {
			view.render();
		} else {
			view.renderFrame();
		}
	}
	
}
