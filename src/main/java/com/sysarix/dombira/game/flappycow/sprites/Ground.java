/*
 * A Foreground that moves itself at a fixed pace rather than staying where it is put.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * The ground while the game waits for its first tap: the same band, scrolling at its own pace.
 */
public class Ground extends Foreground {

	public Ground(GameView view, Game game) {
		super(view, game);
	}

	@Override
	public void move() {
		// Always a thirtieth of the width per frame, whatever the game's speed: a 600-pixel-wide
		// view moves 20 pixels a frame.
		speedX = -view.getWidth() / 30;
		super.move();
	}
}
