/*
 * Gives every game sprite a position, speed, size and paint, with move adding the speed to the
 * position once per call and draw filling the box; the view and the game are shared by all
 * sprites.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * Base of the game's sprites: a plain coloured box that moves by its speed once a frame. Sizes
 * follow the view, whose size is known only after layout.
 */
public abstract class Sprite {

	/**
	 * Sprites read the view's size and speed from it on each call, so values follow layout
	 * changes.
	 */
	protected final GameView view;
	protected final Game game;
	protected final Paint paint = new Paint();
	/**
	 * x and y are the box's top-left corner in view pixels.
	 */
	protected int x;
	protected int y;
	protected int speedX;
	protected int speedY;
	/**
	 * Zero until a subclass sets them, and a zero-size box collides with nothing.
	 */
	protected int width;
	protected int height;

	protected Sprite(GameView view, Game game, int color) {
		this.view = view;
		this.game = game;
		paint.setColor(color);
		paint.setAntiAlias(true);
	}

	public void move() {
		x += speedX;
		y += speedY;
	}

	public void draw(Canvas canvas) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	public boolean isColliding(Sprite other) {
		// Rect.intersects needs strict overlap, so boxes that only share an edge do not collide.
		return Rect.intersects(new Rect(x, y, x + width, y + height),
				new Rect(other.x, other.y, other.x + other.width, other.y + other.height));
	}

	/**
	 * Gone past the left edge.
	 */
	public boolean isOutOfRange() {
		// True only once the right edge is past 0, so a sprite is wholly off screen before this
		// reports it.
		return x + width < 0;
	}

	/**
	 * The ground takes the bottom eighth of the view.
	 */
	protected int groundTop() {
		// With a height of 800 the grass starts at 700; 7/8 is applied as *7 then /8 so no
		// precision is lost first.
		return view.getHeight() * 7 / 8;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getSpeedX() {
		return speedX;
	}

	public void setSpeedX(int speedX) {
		this.speedX = speedX;
	}

	public int getSpeedY() {
		return speedY;
	}

	public void setSpeedY(int speedY) {
		this.speedY = speedY;
	}

	public int getHeight() {
		return height;
	}
}
