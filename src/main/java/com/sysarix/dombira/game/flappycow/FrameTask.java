/*
 * Timer task that runs one game-loop step on the view each tick.
 */
package com.sysarix.dombira.game.flappycow;

import java.util.TimerTask;

class FrameTask extends TimerTask {
	
	final GameView view;
	
	FrameTask(GameView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
        view.update();
	}
	
}
