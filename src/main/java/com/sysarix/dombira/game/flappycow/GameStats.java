/*
 * Holds the points and upgrade flag of one run, plus static access to the coin count in private
 * preferences, which reads 0 when nothing has been saved.
 */
package com.sysarix.dombira.game.flappycow;

import android.content.Context;

/**
 * One run's results: the points scored and whether the eagle was upgraded. Its save keeps the
 * coins between runs.
 */
public class GameStats {

	static final String PREFS = "flappy_coins";
	static final String COINS_KEY = "coins";

	public int points;
	public boolean upgraded;

	public void save(Game game) {
		// save writes game.coins and nothing from this object, so the points are not stored here;
		// commit writes synchronously.
		game.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt(COINS_KEY, game.coins).commit();
	}

	static int loadCoins(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(COINS_KEY, 0);
	}
}
