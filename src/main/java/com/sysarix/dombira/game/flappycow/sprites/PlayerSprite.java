/*
 * Keeps the eagle's motion and life state: move applies capped gravity each frame, onTap sets an
 * upward speed, die and revive switch between grey and the subclass's colour, and the checks
 * report landing and leaving the playfield.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Color;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * The eagle: gravity pulls it down every frame, a tap throws it up. It dies on an obstacle or the
 * ground, and a dead eagle falls until it lands.
 */
public abstract class PlayerSprite extends Sprite {

	/**
	 * Kept so revive can restore the colour that die replaced with grey.
	 */
	private final int color;
	private boolean dead;

	protected PlayerSprite(GameView view, Game game, int color) {
		super(view, game, color);
		this.color = color;
	}

	@Override
	public void move() {
		// A width of 0 marks an eagle not yet sized; until the view has a width, move does nothing
		// at all.
		if (width == 0) {
			if (view.getWidth() == 0) {
				return;
			}
			// Sized on the first frame with a laid-out view; a sixth in from the left, halfway down
			// unless a position was handed over (upgrade).
			width = height = view.getWidth() / 9;
			if (x == 0 && y == 0) {
				x = view.getWidth() / 6;
				y = view.getHeight() / 2 - height / 2;
			}
		}
		// Gravity adds max(1, h/320) each frame, capped at h/25: with a height of 1600 speed grows
		// by 5 a frame up to 64.
		speedY = Math.min(speedY + Math.max(1, view.getHeight() / 320), view.getHeight() / 25);
		super.move();
		// Clamps a dead eagle onto the grass so it lies there instead of sinking past it.
		if (dead && hasLanded()) {
			y = groundTop() - height;
		}
	}

	public void onTap() {
		// Replaces the speed rather than adding to it, so a tap gives the same lift however fast
		// the eagle was falling: -40 on a 1600-high view.
		speedY = -view.getHeight() / 40;
	}

	public void die() {
		dead = true;
		// The dead eagle's fall starts from rest.
		speedY = 0;
		paint.setColor(Color.GRAY);
	}

	public void revive() {
		dead = false;
		speedY = 0;
		paint.setColor(color);
	}

	public boolean isDead() {
		return dead;
	}

	public boolean hasLanded() {
		return y + height >= groundTop();
	}

	/**
	 * On the ground or above the top; never for a dead eagle, whose fall is already the end.
	 */
	public boolean isOutOfBounds() {
		// width > 0 keeps an unsized eagle, still at 0,0 before its first frame, from counting as
		// out.
		return !dead && width > 0 && (hasLanded() || y + height < 0);
	}
}
