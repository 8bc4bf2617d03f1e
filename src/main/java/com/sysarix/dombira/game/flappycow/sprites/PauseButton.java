/*
 * Draws a translucent black pause sign as two bars, each a third of its box wide, and reports
 * whether a touch falls inside that box.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Canvas;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * Two bars in the top right corner; a tap on them pauses the game.
 */
public class PauseButton extends Sprite {

	public PauseButton(GameView view, Game game) {
		super(view, game, 0xAA000000);
	}

	@Override
	public void move() {
		// Recomputed on every move, so the button follows the view's size: a 1080-wide view gives
		// a 108 box at x 918, y 54.
		width = height = view.getWidth() / 10;
		x = view.getWidth() - width * 3 / 2;
		y = width / 2;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(x, y, x + width / 3, y + height, paint);
		canvas.drawRect(x + width * 2 / 3, y, x + width, y + height, paint);
	}

	public boolean isTouching(int touchX, int touchY) {
		// Half-open bounds: a touch on the right or bottom edge misses.
		return touchX >= x && touchX < x + width && touchY >= y && touchY < y + height;
	}
}
