/*
 * A purple Collectible that asks the view to swap in the upgraded eagle when onCollision is
 * called.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * The upgrade: picking it up turns the eagle into the upgraded one.
 */
public class UpgradeItem extends Collectible {

	public UpgradeItem(GameView view, Game game) {
		super(view, game, 0xFF8E24AA);
	}

	@Override
	public void onCollision() {
		// The swap itself is done by the view.
		view.upgradePlayer();
	}
}
