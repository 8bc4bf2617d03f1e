/*
 * A yellow Collectible whose only behaviour of its own is adding one to game.coins when
 * onCollision is called.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * A coin: picking it up adds one to the coins that pay for revives.
 */
public class BonusItem extends Collectible {

	public BonusItem(GameView view, Game game) {
		super(view, game, 0xFFFFD600);
	}

	@Override
	public void onCollision() {
		game.coins++;
	}
}
