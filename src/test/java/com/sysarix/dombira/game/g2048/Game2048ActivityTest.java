/*
 * Tests the 2048 activity by writing its grid and score fields directly, sending swipes through
 * dispatchTouchEvent, and reading back the grid, score text and game-over view. A swipe that
 * changes the grid adds exactly one tile, and a swipe that changes nothing adds none. Each test
 * starts from a fresh activity whose new game holds two tiles.
 */
package com.sysarix.dombira.game.g2048;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sysarix.dombira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Game2048ActivityTest {

	/** A quick finger stroke across the screen by (dx, dy). */
	private static void swipe(Game2048Activity activity, float dx, float dy) {
		// Presses at (160, 240), moves halfway, then lifts at the end point 20 ms later. The signs
		// of dx and dy give the direction: -120 on x is left, +120 on y is down.
		long t = SystemClock.uptimeMillis();
		float x = 160;
		float y = 240;
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/**
	 * Counts the non-empty cells, with 0 marking an empty cell.
	 */
	private static int tiles(int[][] grid) {
		int count = 0;
		for (int[] row : grid) {
			for (int value : row) {
				count += value == 0 ? 0 : 1;
			}
		}
		return count;
	}

	@Test
	public void aSwipeSlidesMergesOncePerTileScoresAndAddsATile() {
		Game2048Activity activity = Robolectric.buildActivity(Game2048Activity.class).setup().get();
		assertEquals("a new game starts with two tiles", 2, tiles(activity.grid));

		// Row 0 (2 2 2 2) going left merges pair by pair into 4 4, and a merged tile does not
		// merge again. Row 1 (0 4 0 4) slides to 4 4 and merges to 8, and row 2's 8 moves left.
		// The score is 4 + 4 + 8 = 16, and the 4 tiles left become 5 with the new one.
		activity.grid = new int[][] {{2, 2, 2, 2}, {0, 4, 0, 4}, {8, 0, 0, 0}, {0, 0, 0, 0}};
		swipe(activity, -120, 0);
		assertEquals("2 2 2 2 gives 4 4, not 8", 4, activity.grid[0][0]);
		assertEquals(4, activity.grid[0][1]);
		assertEquals(8, activity.grid[1][0]);
		assertEquals(8, activity.grid[2][0]);
		assertEquals(4 + 4 + 8, activity.score);
		assertEquals("one new tile", 5, tiles(activity.grid));
		assertEquals("Score: 16", ((TextView) activity.findViewById(R.id.g2048_score)).getText().toString());

		int[][] before = {{2, 4, 8, 16}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
		activity.grid = new int[][] {{2, 4, 8, 16}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}};
		// Up changes nothing because every tile is already on row 0. Down drops the row to row 3
		// with no merges and adds a tile elsewhere.
		swipe(activity, 0, -120);
		assertArrayEquals("nothing moves up: no tile is added", before, activity.grid);
		swipe(activity, 0, 120);
		assertArrayEquals(new int[] {2, 4, 8, 16}, activity.grid[3]);
	}

	@Test
	public void theGameEndsWhenNoMoveIsLeft() {
		Game2048Activity activity = Robolectric.buildActivity(Game2048Activity.class).setup().get();
		View over = activity.findViewById(R.id.g2048_over);
		assertEquals(View.GONE, over.getVisibility());
		// The last free cell is filled by the tile a move adds; no neighbours are equal then, whether it is 2 or 4.
		activity.grid = new int[][] {{2, 4, 2, 4}, {4, 2, 4, 2}, {2, 4, 2, 8}, {0, 8, 16, 32}};
		swipe(activity, -120, 0);
		assertFalse(activity.canMove());
		assertEquals(View.VISIBLE, over.getVisibility());

		// New game hides the over view, resets the score to 0 and deals two tiles.
		activity.findViewById(R.id.g2048_new).performClick();
		assertEquals(View.GONE, over.getVisibility());
		assertEquals(2, tiles(activity.grid));
		assertEquals(0, activity.score);
	}
}
