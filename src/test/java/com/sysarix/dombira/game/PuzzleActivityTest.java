/*
 * Drives the jigsaw puzzle screen under Robolectric. Each test builds PuzzleActivity, reaches the
 * board through the static PuzzleActivity.puzzleLayout, and checks the board size, level, timer
 * text and saved preferences. Robolectric keeps the main looper paused, so idle advances virtual
 * time to run posted countdown ticks, dialogs and rebuilds, and finishSwap pushes the swap
 * animation past its end by hand. Before setup, the LEVEL_RECORD and RESID preference files set
 * the board size and the picture: level 1 gives 3 x 3, level 2 gives 4 x 4, level 3 gives 5 x 5
 * and level 6 gives 8 x 8.
 */
package com.sysarix.dombira.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ListView;

import com.sysarix.dombira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

	/**
	 * Moves the paused main looper ahead by ms of virtual time and runs every task posted for that
	 * span, with no real time passing.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The tile at the slot: the board's first children are its tiles, row by row. */
	private static ImageView slot(GamePintuLayout board, int slot) {
		return (ImageView) board.getChildAt(slot);
	}

	/** The host's part: runs the swap animations to their end, as frames would. */
	private static void finishSwap(GamePintuLayout board) {
		// The animation is read at the current animation time to start it, then 1000 ms later so
		// it runs past its end. The board checked after this call depends on that end having been
		// reached.
		long now = AnimationUtils.currentAnimationTimeMillis();
		Animation animation = board.swapLayer.getChildAt(0).getAnimation();
		animation.getTransformation(now, new Transformation());
		animation.getTransformation(now + 1000, new Transformation());
		// Lets any work that the end of the animation posted to the main looper run.
		idle(10);
	}

	@Test
	public void swappingEveryTileIntoPlaceSolvesTheLevelAndNextStartsTheNextOne() {
		PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		GamePintuLayout board = PuzzleActivity.puzzleLayout;
		assertEquals("3 x 3 at level 1", 9, board.getChildCount());
		assertEquals("120", activity.timeView.getText().toString());

		// Places pieces in order, like a selection sort. For each slot, it searches the later
		// slots for the tile whose piece belongs there; earlier slots are already right, so the
		// search starts at target + 1. Example: if slot 0 holds piece 4 and slot 3 holds piece 0,
		// clicking slot 0 and then slot 3 swaps them.
		for (int target = 0; target < 9; target++) {
			ImageView here = slot(board, target);
			// parsePiece turns the tag into the piece index that belongs at a slot, so a slot is
			// settled when the result equals the slot number.
			if (board.parsePiece((String) here.getTag()) == target) {
				continue;
			}
			for (int other = target + 1; other < 9; other++) {
				ImageView there = slot(board, other);
				if (board.parsePiece((String) there.getTag()) == target) {
					// The first click selects a tile and the second names its partner; the swap
					// itself is finished by finishSwap.
					here.performClick();
					there.performClick();
					finishSwap(board);
					break;
				}
			}
			// Checks that the swap moved the right piece into this slot before the next slot is
			// searched.
			assertEquals(target, board.parsePiece((String) slot(board, target).getTag()));
		}
		// levelComplete is set as soon as the last swap lands, but the dialog only appears once
		// the looper runs, hence the idle.
		assertTrue(board.levelComplete);
		idle(100);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Next rebuilds the board one level up (16 tiles is 4 x 4) and writes level 2 to
		// LEVEL_RECORD.
		dialog.findViewById(R.id.nextBtn).performClick();
		idle(100);
		assertEquals(16, board.getChildCount());
		assertEquals("2", activity.levelView.getText().toString());
		assertEquals(2, activity.getSharedPreferences("LEVEL_RECORD", Context.MODE_PRIVATE).getInt("LEVEL_RECORD_KEY", 0));
	}

	@Test
	public void timeOutEndsTheGameAndRestartReplaysTheLevel() {
		PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		GamePintuLayout board = PuzzleActivity.puzzleLayout;
		assertEquals("120", activity.timeView.getText().toString());
		// Cutting the time to 2 lets the countdown reach 0 within a few steps. The loop gives up
		// after 50 steps of 100 ms, which is 5 s of virtual time.
		board.time = 2;
		for (int i = 0; i < 50 && !board.restarting; i++) {
			idle(100);
		}
		assertEquals("0", activity.timeView.getText().toString());
		assertTrue(board.restarting);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Restart clears restarting and rebuilds the same level, with the timer back at 120.
		dialog.findViewById(R.id.restartBtn).performClick();
		idle(100);
		assertFalse(board.restarting);
		assertEquals("same level, same size", 9, board.getChildCount());
		assertEquals("120", activity.timeView.getText().toString());
	}

	@Test
	public void theLevelResetsAndThePickerChangesThePicture() {
		// commit writes at once, so the record is in place before setup reads it; level 3 gives a
		// 5 x 5 board.
		RuntimeEnvironment.getApplication().getSharedPreferences("LEVEL_RECORD", Context.MODE_PRIVATE)
				.edit().putInt("LEVEL_RECORD_KEY", 3).commit();
		PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class).setup().get();
		GamePintuLayout board = PuzzleActivity.puzzleLayout;
		assertEquals(25, board.getChildCount());

		// Clearing the level returns to level 1 at once, with no dialog or looper step, and
		// rewrites the record to 1.
		activity.findViewById(R.id.clearLevelBtn).performClick();
		assertEquals(9, board.getChildCount());
		assertEquals("1", activity.levelView.getText().toString());
		assertEquals(1, activity.getSharedPreferences("LEVEL_RECORD", Context.MODE_PRIVATE).getInt("LEVEL_RECORD_KEY", 0));

		activity.findViewById(R.id.picImgBtn).performClick();
		assertEquals(PicImageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The started intent is only recorded, not launched, so the picker is built here; its
		// choice reaches the puzzle through the RESID preferences.
		PicImageActivity picker = Robolectric.buildActivity(PicImageActivity.class).setup().get();
		ListView list = picker.findViewById(R.id.listView);
		assertEquals(4, list.getAdapter().getCount());
		// getView builds row 2 directly. Clicking its starPic saves that row's drawable id and
		// finishes the picker, and the board keeps its 9 tiles.
		View row = list.getAdapter().getView(2, null, list);
		row.findViewById(R.id.starPic).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(R.drawable.danamahanbaeyva, activity.getSharedPreferences("RESID", Context.MODE_PRIVATE).getInt("RESID_KEY", 0));
		assertEquals(9, board.getChildCount());
	}

	@Test
	public void reshufflingBigBoardsNeverThrows() {
		// A sort with a random comparator broke its contract from 32 tiles on and threw now and then.
		RuntimeEnvironment.getApplication().getSharedPreferences("LEVEL_RECORD", Context.MODE_PRIVATE)
				.edit().putInt("LEVEL_RECORD_KEY", 6).commit();
		Robolectric.buildActivity(PuzzleActivity.class).setup();
		GamePintuLayout board = PuzzleActivity.puzzleLayout;
		assertEquals(64, board.getChildCount());
		// Each call reshuffles and rebuilds the 64-tile board; 100 rounds make an occasional
		// failure likely to surface.
		for (int i = 0; i < 100; i++) {
			board.downgradeAndRebuild();
		}
		assertEquals(64, board.getChildCount());
	}

	@Test
	public void aStaleSavedPictureFallsBackToTheDefault() {
		// Saves an id that the test treats as stale. The activity must still build a board with a
		// picture and overwrite the saved id with the default.
		RuntimeEnvironment.getApplication().getSharedPreferences("RESID", Context.MODE_PRIVATE)
				.edit().putInt("RESID_KEY", 0x7f7f0000).commit();
		Robolectric.buildActivity(PuzzleActivity.class).setup();
		assertEquals(9, PuzzleActivity.puzzleLayout.getChildCount());
		assertNotNull(((ImageView) PuzzleActivity.puzzleLayout.getChildAt(0)).getDrawable());
		assertEquals(R.drawable.madynasadwahaseva, RuntimeEnvironment.getApplication()
				.getSharedPreferences("RESID", Context.MODE_PRIVATE).getInt("RESID_KEY", 0));
	}
}
