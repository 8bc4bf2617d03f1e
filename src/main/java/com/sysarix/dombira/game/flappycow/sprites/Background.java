/*
 * Fills the view with a light blue sky and draws three white ovals whose horizontal place comes
 * from the sprite's x, spaced half a width apart and each a tenth of the height lower than the one
 * before.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * Sky with three clouds drifting left at the speed GameView gives it.
 */
public class Background extends Sprite {

	public Background(GameView view, Game game) {
		super(view, game, Color.WHITE);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawColor(0xFF81D4FA);
		int w = view.getWidth();
		// The +1 keeps the cloud at least a pixel wide on a very narrow view.
		int cloud = w / 4 + 1;
		// The inner % can go negative as x falls, so adding w + cloud and taking % again puts it
		// in 0..w+cloud-1 before the -cloud shift; for example w = 400 (cloud 101, span 501), x =
		// -150 and i = 0 give 351 - 101 = 250.
		for (int i = 0; i < 3; i++) {
			// Wraps round so a cloud leaving on the left comes back on the right.
			int left = ((x + i * w / 2) % (w + cloud) + w + cloud) % (w + cloud) - cloud;
			int top = view.getHeight() / 10 + i * view.getHeight() / 10;
			canvas.drawOval(new RectF(left, top, left + cloud, top + cloud / 2), paint);
		}
	}
}
