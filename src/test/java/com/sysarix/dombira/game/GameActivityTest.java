/*
 * Opens the game hub and checks it lists four games, that tapping row i starts the i-th game
 * activity in order, and that the more button opens MessageActivity with the more-games URL.
 */
package com.sysarix.dombira.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.game.flappycow.FlappyEagleActivity;
import com.sysarix.dombira.game.g2048.Game2048Activity;
import com.sysarix.dombira.widget.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void theHubListsFourGamesAndOpensEachAndMoreGames() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.game_list);
		// The order of games below must match the rows, since row i is expected to open games[i].
		assertEquals(4, list.getAdapter().getCount());
		ShadowActivity shadow = shadowOf(activity);
		Class<?>[] games = {LotteryActivity.class, PuzzleActivity.class, Game2048Activity.class, FlappyEagleActivity.class};
		for (int i = 0; i < games.length; i++) {
			// performItemClick with a null view, position i and id i; each start is taken off the
			// queue before the next tap.
			list.performItemClick(null, i, i);
			assertEquals(games[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}

		activity.findViewById(R.id.moreBtn).performClick();
		Intent more = shadow.getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("http://music.example/index.php?c=game&a=moregame", more.getStringExtra("url"));
	}
}
