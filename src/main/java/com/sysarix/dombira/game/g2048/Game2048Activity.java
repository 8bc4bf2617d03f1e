/*
 * Builds a 4 x 4 board of TextViews in onCreate, keeps the numbers in grid and the total in score,
 * and turns each swipe reported by SwipeListener into a move that rewrites grid, then adds a tile
 * and redraws. show is the only place grid is copied into the views, so every change must be
 * followed by it.
 */
package com.sysarix.dombira.game.g2048;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.base.CommonActivity;
import com.sysarix.dombira.util.FontUtil;

import java.util.Random;

/**
 * The 2048 game: a 4 x 4 board where a swipe slides every tile that way, two equal tiles that meet
 * merge into their sum (added to the score, once per tile and move), and a new 2 or 4 appears after
 * every move that changed the board. The game is over when no swipe can change the board.
 */
public class Game2048Activity extends CommonActivity implements View.OnClickListener {

	/**
	 * Also fixes the size of grid and cells, and the row and column mapping of a move.
	 */
	static final int SIZE = 4;
	/**
	 * Background of a tile by its power of two: empty, 2, 4, ... 2048 and above.
	 */
	private static final int[] TILE_COLORS = {0xFFCDC1B4, 0xFFEEE4DA, 0xFFEDE0C8, 0xFFF2B179,
			0xFFF59563, 0xFFF67C5F, 0xFFF65E3B, 0xFFEDCF72, 0xFFEDCC61, 0xFFEDC850, 0xFFEDC53F, 0xFFEDC22E};

	/**
	 * Row-major, with 0 as an empty cell and any other value a power of two.
	 */
	int[][] grid = new int[SIZE][SIZE];
	int score;
	private Random random = new Random();
	private TextView[][] cells = new TextView[SIZE][SIZE];
	private TextView scoreView;
	private TextView overView;
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_2048);
		TextView infoView = (TextView) findViewById(R.id.info);
		infoView.setTypeface(FontUtil.getTypeface());
		infoView.setTextColor(Color.WHITE);
		infoView.setTextSize(20);
		infoView.setText("2048");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.g2048_new).setOnClickListener(this);
		scoreView = (TextView) findViewById(R.id.g2048_score);
		overView = (TextView) findViewById(R.id.g2048_over);

		LinearLayout board = (LinearLayout) findViewById(R.id.g2048_board);
		// 64 density-independent pixels, turned into screen pixels.
		int cellSize = (int) (64 * getResources().getDisplayMetrics().density);
		for (int r = 0; r < SIZE; r++) {
			LinearLayout row = new LinearLayout(this);
			for (int c = 0; c < SIZE; c++) {
				TextView cell = new TextView(this);
				cell.setGravity(Gravity.CENTER);
				cell.setTextSize(22);
				cell.setTextColor(0xFF776E65);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellSize, cellSize);
				lp.setMargins(4, 4, 4, 4);
				row.addView(cell, lp);
				cells[r][c] = cell;
			}
			board.addView(row);
		}
		// The board's views take no touches, so every swipe reaches onTouchEvent.
		detector = new GestureDetector(this, new SwipeListener(this));
		// The board views must exist before newGame, since it ends in show.
		newGame();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first; only events it does not use go on to the default
		// handling.
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.g2048_new:
			newGame();
			break;
		}
	}

	void newGame() {
		// A fresh array rather than clearing the old one.
		grid = new int[SIZE][SIZE];
		score = 0;
		// Two tiles, so the board never starts empty.
		addTile();
		addTile();
		show();
	}

	/**
	 * Slides the board toward (dx, dy), one of them -1 or 1 and the other 0. Each line is read from
	 * the edge it slides to; a tile merges with the one before it only if that one has not merged in
	 * this move, so 2 2 2 2 gives 4 4 and not 8.
	 */
	boolean move(int dx, int dy) {
		boolean moved = false;
		for (int i = 0; i < SIZE; i++) {
			// line collects the line's tiles, packed toward the edge with merges done, and is
			// padded by zeros.
			int[] line = new int[SIZE];
			int count = 0;
			boolean lastMerged = false;
			for (int j = 0; j < SIZE; j++) {
				int value = grid[row(i, j, dx, dy)][column(i, j, dx, dy)];
				if (value == 0) {
					continue;
				}
				// With 4 4 8 the first two give 8 and set lastMerged, so the next 8 is appended,
				// giving 8 8 rather than 16.
				if (count > 0 && line[count - 1] == value && !lastMerged) {
					line[count - 1] = value * 2;
					// The score gets the merged tile's value: two 2s add 4.
					score += value * 2;
					lastMerged = true;
				} else {
					line[count++] = value;
					lastMerged = false;
				}
			}
			for (int j = 0; j < SIZE; j++) {
				int r = row(i, j, dx, dy);
				int c = column(i, j, dx, dy);
				// moved turns true only when some cell changes, so a swipe that changes nothing
				// adds no tile and returns false.
				if (grid[r][c] != line[j]) {
					grid[r][c] = line[j];
					moved = true;
				}
			}
		}
		// A tile is added only after a real change, and show then also checks for game over.
		if (moved) {
			addTile();
			show();
		}
		return moved;
	}

	/**
	 * Row of the j-th cell of line i, counted from the edge the board slides to.
	 */
	private int row(int i, int j, int dx, int dy) {
		// A horizontal slide keeps line i as row i; a vertical one reads row j from the top for dy
		// < 0 or row 3 - j from the bottom for dy > 0.
		if (dx != 0) {
			return i;
		}
		return dy < 0 ? j : SIZE - 1 - j;
	}

	private int column(int i, int j, int dx, int dy) {
		// A vertical slide keeps line i as column i; a horizontal one reads from the left for dx <
		// 0 and from the right for dx > 0: with dx = 1, j = 0 is column 3.
		if (dx == 0) {
			return i;
		}
		return dx < 0 ? j : SIZE - 1 - j;
	}

	/**
	 * Puts a 2 (nine times in ten) or a 4 on a random empty cell.
	 */
	private void addTile() {
		int empty = 0;
		for (int[] row : grid) {
			for (int value : row) {
				if (value == 0) {
					empty++;
				}
			}
		}
		// A full board gets no tile, leaving the move otherwise as it was.
		if (empty == 0) {
			return;
		}
		// Every empty cell is equally likely.
		int pick = random.nextInt(empty);
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				// The post-decrement hits 0 on exactly one empty cell: with pick = 1 the second
				// empty cell gets the tile, and pick then goes negative so no later cell matches.
				if (grid[r][c] == 0 && pick-- == 0) {
					grid[r][c] = random.nextInt(10) == 0 ? 4 : 2;
				}
			}
		}
	}

	/**
	 * A move is left while a cell is empty or two neighbours are equal.
	 */
	boolean canMove() {
		// Checking only right and down neighbours covers every adjacent pair once.
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				if (grid[r][c] == 0
						|| (c + 1 < SIZE && grid[r][c] == grid[r][c + 1])
						|| (r + 1 < SIZE && grid[r][c] == grid[r + 1][c])) {
					return true;
				}
			}
		}
		return false;
	}

	private void show() {
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				int value = grid[r][c];
				// The power indexes TILE_COLORS: 2048 is 2^11 and takes the last colour, and
				// larger tiles are clamped to it.
				int power = value == 0 ? 0 : Integer.numberOfTrailingZeros(value);
				cells[r][c].setText(value == 0 ? "" : String.valueOf(value));
				cells[r][c].setBackgroundColor(TILE_COLORS[Math.min(power, TILE_COLORS.length - 1)]);
			}
		}
		scoreView.setText(getString(R.string.g2048_score, score));
		// The game-over text shows exactly when canMove finds nothing left.
		overView.setVisibility(canMove() ? View.GONE : View.VISIBLE);
	}
}
