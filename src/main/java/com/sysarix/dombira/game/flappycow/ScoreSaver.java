/*
 * Counts how many of the three ascending thresholds a run's points reach, which gives the medal
 * number, and writes it to private preferences only when it beats the stored value, so the saved
 * medal never goes down.
 */
package com.sysarix.dombira.game.flappycow;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Turns a run's points into a medal (1 bronze, 2 silver, 3 gold) and keeps the best one where
 * FlappyEagleActivity reads it.
 */
class ScoreSaver {

	/**
	 * Points needed for the bronze, silver and gold medal.
	 */
	static final int[] MEDAL_POINTS = {10, 25, 50};

	static void save(Game game) {
		// Each threshold met adds one, and because the thresholds ascend the count equals the
		// highest medal: 30 points passes 10 and 25 but not 50, giving 2.
		int medal = 0;
		for (int points : MEDAL_POINTS) {
			if (game.stats.points >= points) {
				medal++;
			}
		}
		SharedPreferences prefs = game.getSharedPreferences("medaille_save", Context.MODE_PRIVATE);
		if (medal > prefs.getInt("medaille_key", 0)) {
			prefs.edit().putInt("medaille_key", medal).commit();
		}
	}
}
