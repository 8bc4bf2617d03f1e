/*
 * Gives the pickups their shared shape: a disc a twelfth of the view wide, starting at the right
 * edge, drawn as an oval and moved left each frame at the view's current speed; subclasses say
 * what a pickup does in onCollision.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * An item to pick up: a disc that enters on the right at a random height and moves with the
 * obstacles.
 */
public abstract class Collectible extends Sprite {

	protected Collectible(GameView view, Game game, int color) {
		super(view, game, color);
		width = height = view.getWidth() / 12;
		x = view.getWidth();
		// The random top lies in [h/4, 3h/4): with a height of 800 it is from 200 to 599.
		y = view.getHeight() / 4 + (int) (Math.random() * (view.getHeight() / 2));
	}

	@Override
	public void move() {
		// Read every frame, so the item keeps pace with the obstacles even if the view's speed
		// changes.
		speedX = -view.getSpeedX();
		super.move();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawOval(new RectF(x, y, x + width, y + height), paint);
	}

	public abstract void onCollision();
}
