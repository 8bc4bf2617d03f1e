/*
 * Draws a green band from groundTop down to the bottom of the view, with darker stripes along its
 * top edge a fortieth of the height deep, placed by the sprite's x.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * The grass over the ground: a green band with darker stripes that scroll left.
 */
public class Foreground extends Sprite {

	private final Paint stripePaint = new Paint();

	public Foreground(GameView view, Game game) {
		super(view, game, 0xFF7CB342);
		stripePaint.setColor(0xFF33691E);
	}

	@Override
	public void draw(Canvas canvas) {
		int top = groundTop();
		int w = view.getWidth();
		canvas.drawRect(0, top, w, view.getHeight(), paint);
		// The +1 keeps the step at least 1, so the loop below always advances and the % never
		// divides by zero.
		int step = w / 8 + 1;
		// Starts at x's offset within one step, moved into [-step, 0) so the first stripe covers
		// the left edge; e.g. w = 400 (step 51) and x = -70 give -19.
		for (int left = (x % step + step) % step - step; left < w; left += step) {
			canvas.drawRect(left, top, left + step / 2, top + view.getHeight() / 40, stripePaint);
		}
	}
}
