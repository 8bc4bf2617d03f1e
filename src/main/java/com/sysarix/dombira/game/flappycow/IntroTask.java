/*
 * Runs the view's revive intro, which blinks the player and then resumes play.
 */
package com.sysarix.dombira.game.flappycow;

class IntroTask implements Runnable {
	
	final GameView view;
	
	IntroTask(GameView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
        view.playIntro();
	}
	
}
