/*
 * Builds a brown column a sixth of the view wide from the top down to groundTop, split by a random
 * gap, and tests the eagle against the two solid parts only; the caller uses isPassed, onPass and
 * the counted flag to score each obstacle once.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Canvas;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * A pair of trunks, from the top and from the ground, with a gap a quarter of the view high at a
 * random height. It enters on the right; passing it scores a point.
 */
public class Obstacle extends Sprite {

	/**
	 * Set once the point for passing has been given.
	 */
	public boolean counted;
	private final int gapTop;
	private final int gapBottom;

	public Obstacle(GameView view, Game game) {
		super(view, game, 0xFF5D4037);
		width = view.getWidth() / 6;
		// The lower trunk therefore ends on the grass, not at the bottom of the view.
		height = groundTop();
		x = view.getWidth();
		// The gap's top falls in [h/8, h/2): with a height of 800 it is 100 to 399, and the gap
		// below runs 200 pixels from there.
		gapTop = view.getHeight() / 8 + (int) (Math.random() * (view.getHeight() * 3 / 8));
		gapBottom = gapTop + view.getHeight() / 4;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(x, 0, x + width, gapTop, paint);
		canvas.drawRect(x, gapBottom, x + width, height, paint);
	}

	/**
	 * Hit when the eagle overlaps the trunks' columns outside the gap.
	 */
	@Override
	public boolean isColliding(Sprite player) {
		// Overlap in x is strict on both sides, and the eagle is hit if its top is above the gap
		// or its bottom is below it, even by one pixel.
		return player.x < x + width && player.x + player.width > x
				&& (player.y < gapTop || player.y + player.height > gapBottom);
	}

	public boolean isPassed() {
		// True once the trunk's right edge is left of the eagle's left edge, and it stays true
		// from then on, so counted is what keeps the point from being given every frame.
		return x + width < view.getPlayer().getX();
	}

	public void onPass() {
		counted = true;
		game.stats.points++;
	}

	/**
	 * A hit trunk turns red.
	 */
	public void onCollision() {
		// Only the colour changes; stopping play is left to the caller.
		paint.setColor(0xFFC62828);
	}
}
