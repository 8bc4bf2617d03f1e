/*
 * Exercises the flappy game under Robolectric: the menu activity, the Game activity with its
 * GameView, the sprites, and the end dialog with its revive, share, quit and retry buttons. With
 * ShadowHostSurfaceView in place the game moves on while the test waits, so waitFor both idles the
 * main looper and sleeps real time. Counters such as coins, reviveCount and stats are written
 * directly to set up each case. Coins and the best medal outlive a game through preferences, which
 * the last test reads back from a second Game.
 */
package com.sysarix.dombira.game.flappycow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sysarix.dombira.R;
import com.sysarix.dombira.ShadowHostSurfaceView;
import com.sysarix.dombira.game.flappycow.sprites.BonusItem;
import com.sysarix.dombira.game.flappycow.sprites.Obstacle;
import com.sysarix.dombira.game.flappycow.sprites.PlayerSprite;
import com.sysarix.dombira.game.flappycow.sprites.UpgradeItem;
import com.sysarix.dombira.game.flappycow.sprites.UpgradedPlayer;

import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostSurfaceView.class)
public class GameTest {

	@Before
	public void host() {
		// Gives every media source a 300 ms duration. Without media info the shadow player rejects
		// the data source, so the game's music could not prepare.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Runs up to 500 rounds of 50 ms virtual time plus 20 ms real sleep, about 10 s in real
		// time, then asserts the condition with the given message.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	private static void tap(View view, int x, int y) {
		// Sends a down and an up at the same point and time, which the view handles as a tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theMenuStartsTheGameAndMutesTheSound() {
		FlappyEagleActivity menu = Robolectric.buildActivity(FlappyEagleActivity.class).setup().get();
		View view = ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		// A tap in the middle of the menu starts Game. A tap one twelfth of the width in from the
		// top right corner toggles volume between 0 and 0.3; both offsets use the width.
		tap(view, view.getWidth() / 2, view.getHeight() / 2);
		assertEquals(Game.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		tap(view, view.getWidth() - view.getWidth() / 12, view.getWidth() / 12);
		assertEquals(0f, FlappyEagleActivity.volume, 0f);
		tap(view, view.getWidth() - view.getWidth() / 12, view.getWidth() / 12);
		assertEquals(0.3f, FlappyEagleActivity.volume, 0f);
	}

	@Test
	public void aTapFlapsGravityPullsDownAndTheEndOffersARevive() throws Exception {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		GameView view = game.gameView;
		// Runs posted setup so that the view has its size before the player is read.
		shadowOf(Looper.getMainLooper()).idle();
		PlayerSprite player = view.getPlayer();
		// The player only gets a height once the first waiting frame has placed it, and start is
		// its position before any tap.
		waitFor("the waiting frame places the eagle", () -> player.getHeight() > 0);
		int start = player.getY();

		// 5 coins is exactly the first revive's price. gameOverCount is static, so the test
		// compares it with the value read before this run rather than with zero.
		game.coins = 5;
		int ends = Game.gameOverCount;
		// The tap ends waiting and gives the player a negative, upward speed. With no further
		// taps, gravity turns it round and it falls until it dies.
		tap(view, view.getWidth() / 2, view.getHeight() / 2);
		assertFalse(view.waiting);
		assertTrue("a tap throws it up", player.getSpeedY() < 0);
		waitFor("it rises", () -> player.getY() < start);
		waitFor("then falls", () -> player.getSpeedY() > 0);
		waitFor("the end dialog", () -> game.gameOverDialog.isShowing());
		assertTrue(player.isDead());
		assertEquals("one end, one dialog", ends + 1, Game.gameOverCount);

		View revive = game.gameOverDialog.findViewById(R.id.flappy_revive);
		assertTrue("5 coins pay the first revive", revive.isEnabled());
		// The first revive spends all 5 coins and raises reviveCount to 2, which sets the next
		// price to 10, so with 0 coins the button is disabled at the second end.
		revive.performClick();
		assertEquals(0, game.coins);
		assertEquals(2, game.reviveCount);
		waitFor("the eagle is back", () -> !player.isDead());
		waitFor("the second end", () -> game.gameOverDialog.isShowing());
		assertFalse("10 coins for the next revive", game.gameOverDialog.findViewById(R.id.flappy_revive).isEnabled());
	}

	@Test
	public void passingAnObstacleScoresOnceAndItemsPayCoinsOrUpgrade() {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		GameView view = game.gameView;
		shadowOf(Looper.getMainLooper()).idle();
		view.getPlayer().move();
		Obstacle obstacle = new Obstacle(view, game);
		assertFalse(obstacle.isPassed());
		// Moves the obstacle by hand at the view's speed, leftward, for at most 100 frames until
		// isPassed. It must then still be in range, so passing comes before leaving the screen.
		for (int frame = 0; frame < 100 && !obstacle.isPassed(); frame++) {
			obstacle.setSpeedX(-view.getSpeedX());
			obstacle.move();
		}
		assertTrue(obstacle.isPassed());
		assertFalse(obstacle.isOutOfRange());
		// onPass sets counted and adds one point; counted is what keeps an obstacle from scoring
		// twice.
		obstacle.onPass();
		assertTrue(obstacle.counted);
		assertEquals(1, game.stats.points);

		// A bonus item adds one coin. An upgrade item replaces the view's player with an
		// UpgradedPlayer, marks the stats and starts the upgrade music.
		new BonusItem(view, game).onCollision();
		assertEquals(1, game.coins);
		new UpgradeItem(view, game).onCollision();
		assertTrue(view.getPlayer() instanceof UpgradedPlayer);
		assertTrue(game.stats.upgraded);
		assertTrue(game.upgradeMusicPlaying);
	}

	@Test
	public void quittingSavesTheMedalAndTheCoins() throws Exception {
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		game.coins = 7;
		// onGameOver is called directly with 25 points, which earns the medal saved as 2 on quit.
		game.stats.points = 25;
		game.onGameOver();
		waitFor("the end dialog", () -> game.gameOverDialog.isShowing());
		// Share opens a popup, and choosing QQ closes it and records a bundle whose title carries
		// the score. The list is read under its lock because other threads add to it.
		game.gameOverDialog.findViewById(R.id.flappy_share).performClick();
		assertTrue(game.gameOverDialog.sharePopup.isShowing());
		game.gameOverDialog.sharePopup.getContentView().findViewById(R.id.share_to_qq).performClick();
		assertFalse(game.gameOverDialog.sharePopup.isShowing());
		synchronized (Tencent.SHARED) {
			assertTrue(Tencent.SHARED.get(Tencent.SHARED.size() - 1).getString("title").contains("25"));
		}
		game.gameOverDialog.findViewById(R.id.flappy_quit).performClick();
		assertTrue(game.isFinishing());
		assertEquals("silver", 2, game.getSharedPreferences("medaille_save", Context.MODE_PRIVATE).getInt("medaille_key", 0));

		Game next = Robolectric.buildActivity(Game.class).setup().get();
		// The coins saved when the first game quit are loaded by the next one.
		assertEquals(7, next.coins);
		next.stats.points = 12;
		// 12 points earn a lower medal, but retry leaves the saved 2 in place, so a worse result
		// does not replace a better medal.
		next.onGameOver();
		waitFor("the end dialog", () -> next.gameOverDialog.isShowing());
		next.gameOverDialog.findViewById(R.id.flappy_retry).performClick();
		assertEquals(Game.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
		assertEquals("a bronze keeps the silver", 2,
				next.getSharedPreferences("medaille_save", Context.MODE_PRIVATE).getInt("medaille_key", 0));
	}
}
