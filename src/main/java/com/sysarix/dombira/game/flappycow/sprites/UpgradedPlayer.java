/*
 * A PlayerSprite with a fixed golden colour and no behaviour of its own.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * The eagle after the upgrade item: golden.
 */
public class UpgradedPlayer extends PlayerSprite {

	public UpgradedPlayer(GameView view, Game game) {
		super(view, game, 0xFFFFB300);
	}
}
