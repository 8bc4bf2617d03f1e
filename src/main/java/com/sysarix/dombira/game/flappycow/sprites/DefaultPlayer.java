/*
 * A PlayerSprite with a fixed brown colour and no behaviour of its own.
 */
package com.sysarix.dombira.game.flappycow.sprites;

import com.sysarix.dombira.game.flappycow.Game;
import com.sysarix.dombira.game.flappycow.GameView;

/**
 * The eagle as it starts: brown.
 */
public class DefaultPlayer extends PlayerSprite {

	public DefaultPlayer(GameView view, Game game) {
		super(view, game, 0xFF795548);
	}
}
