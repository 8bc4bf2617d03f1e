/*
 * Puzzle board view that cuts one image into column × column square pieces, shuffles them, and
 * lets the player swap two tiles at a time until each piece is back in its own slot. The first
 * onMeasure makes the view square, loads the image, creates the tiles and starts the timer.
 * rebuild and rebuildWithResource clear the board and repeat those steps with one more column. Two
 * taps swap a pair of tiles through animated copies on an overlay, and checkWin reads the tile
 * tags to decide whether the board is solved.
 */
package com.sysarix.dombira.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.game.pieces.ImagePiece;
import com.sysarix.dombira.game.pieces.ImageSplitter;
import com.sysarix.dombira.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GamePintuLayout extends RelativeLayout implements View.OnClickListener {
	private int size;
	private ImageView[] tiles;
	private List tileBitmaps;
	private Bitmap sourceBitmap;
	private int padding;
	private int gap;
	int time;
	/**
	 * level sets the timer length in resetTimer and column sets the grid width; they start at 1
	 * and 3, which gives a 3×3 board.
	 */
	int level = 1;
	private int timeTotal;
	ImageView firstTile;
	ImageView secondTile;
	RelativeLayout swapLayer;
	boolean locked;
	private int tileSize;
	private boolean initialized;
	private int column = 3;
	/**
	 * Must be set before the first measure, because that is where startTimer first runs. While it
	 * is false, neither a build nor startTimer sends message 272.
	 */
	private boolean timeEnabled = false;
	private String resIdKey = "RESID_KEY";
	private String prefsName = "RESID";
	boolean levelComplete;
	public PintuListener listener;
	Context appContext;
	boolean restarting;
	Handler timerHandler = new PintuTimerHandler(this);
	boolean timerPaused;

	public GamePintuLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		appContext = context;
		initDimens();
	}

	public void setOnGamePintuListener(PintuListener pintuListener) {
		this.listener = pintuListener;
	}

	public void setTimeEnabled(boolean timeEnabled) {
		this.timeEnabled = timeEnabled;
	}
	
	public GamePintuLayout(Context context) {
		this(context, null);
	}

	public GamePintuLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initDimens() {
		// gap is 3dp converted to pixels, for example 9 px at density 3. padding is the smallest
		// of the four paddings and is applied as if it were the same on every side.
		gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
				getResources().getDisplayMetrics());
		padding = minValue(getPaddingLeft(), getPaddingRight(),
				getPaddingTop(), getPaddingBottom());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		size = Math.min(getMeasuredHeight(), getMeasuredWidth());
		if (!initialized) {
			loadBitmap();
			createTiles();
			startTimer();
			initialized = true;
		}
		setMeasuredDimension(size, size);
	}

	private void startTimer() {
		if (timeEnabled) {
			resetTimer();
			timerHandler.sendEmptyMessage(272);
		}
	}

	private void resetTimer() {
		// The time doubles with each level: level 1 gives 2×60 = 120 and level 3 gives 8×60 = 480.
		// timeTotal keeps the starting value.
		time = (int) Math.pow(2, level) * 60;
		timeTotal = time;
	}

	private void loadBitmap() {
		int savedImg = R.drawable.madynasadwahaseva;
		
		SharedPreferences appSP = appContext.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		int savedRes = appSP.getInt(resIdKey, R.drawable.madynasadwahaseva);
		// An image already in memory is reused, so rebuild keeps the same picture and only cuts it
		// into the new number of pieces.
		if (sourceBitmap == null) {
			try {
				List localImgs = new ArrayList();
				localImgs.add("madynasadwahaseva");
				localImgs.add("hayratnurtas");
				localImgs.add("danamahanbaeyva");
				localImgs.add("ayhentolepbergenov");
				// Only these four drawable names are accepted. getResourceEntryName throws
				// NotFoundException when the saved id no longer exists, and that case also resets
				// the preference.
				boolean found = localImgs.contains(getResources().getResourceEntryName(savedRes));
				// an unknown saved image resets the preference and the default image is used
				if (!found) {
					appSP.edit().putInt(resIdKey, R.drawable.madynasadwahaseva).commit();
				} else {
					savedImg = savedRes;
				}
			}catch (Resources.NotFoundException e) {
				appSP.edit().putInt(resIdKey, R.drawable.madynasadwahaseva).commit();
			}
			sourceBitmap = BitmapFactory.decodeResource(getResources(),
					savedImg);
		}
		tileBitmaps = ImageSplitter.split(sourceBitmap, column);
		// The order after this shuffle is the starting layout of the board.
		Collections.shuffle(tileBitmaps);
	}

	private void loadBitmapResource(int resource) {
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		sourceBitmap = BitmapFactory.decodeResource(getResources(), resource);
		tileBitmaps = ImageSplitter.split(sourceBitmap, column);
		Collections.shuffle(tileBitmaps);
	}

	private void createTiles() {
		// tileSize shares out the width left after padding and gaps: size 600, padding 0, gap 9
		// and column 3 give (600 − 0 − 18) / 3 = 194.
		tileSize = (size - padding * 2 - gap * (column - 1)) / column;
		tiles = new ImageView[column * column];
		for (int i = 0; i < tiles.length; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setOnClickListener(this);
			iv.setImageBitmap(((ImagePiece) tileBitmaps.get(i)).getBitmap());
			tiles[i] = iv;
			// Ids start at 1 because RelativeLayout treats an anchor id of 0 as no anchor, and the
			// RIGHT_OF and BELOW rules below point at these ids.
			iv.setId(i + 1);
			// The tag is "slot_pieceIndex"; "4_7" means slot 4 shows piece 7. parseSlot reads the
			// first part and parsePiece the second.
			iv.setTag(i + "_" + ((ImagePiece) tileBitmaps.get(i)).getIndex());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tileSize, tileSize);
			// With column 3, tiles 0 and 1 get a right gap and tile 2 ends the row. Tile 3 starts
			// a new row below tile 0, and tile 4 sits right of tile 3 and below tile 1.
			if ((i + 1) % column != 0) {
				lp.rightMargin = gap;
			}
			if (i % column != 0) {
				lp.addRule(RelativeLayout.RIGHT_OF, tiles[i - 1].getId());
			}
			if ((i + 1) > column) {
				lp.topMargin = gap;
				lp.addRule(RelativeLayout.BELOW, tiles[i - column].getId());
			}
			addView(iv, lp);
		}
	}


	/**
	 * column is lowered here because rebuild raises it again, so the board is rebuilt at the same
	 * size: 3 becomes 2, then 3 again.
	 */
	public void downgradeAndRebuild() {
		restarting = false;
		column--;
		rebuild();
	}

	public void restartWithResource(int resource) {
		restarting = false;
		// The decrement cancels the increment in rebuildWithResource. The new image id is saved,
		// so a later load with no image in memory starts from that image.
		column--;
		appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.edit().putInt(resIdKey, resource).commit();
		rebuildWithResource(resource);
	}

	public void pauseTimer() {
		timerPaused = true;
		timerHandler.removeMessages(272);
	}

	public void resumeTimer() {
		if (timerPaused) {
			timerPaused = false;
			timerHandler.sendEmptyMessage(272);
		}
	}

	public void rebuild() {
			removeAllViews();
			swapLayer = null;
			// Each rebuild adds one column, so the board after a 3×3 one is 4×4. levelComplete and
			// the overlay are reset so that the new board starts unsolved and gets a fresh
			// overlay.
			column++;
			levelComplete = false;
			startTimer();
			loadBitmap();
			createTiles();
	}

	public void rebuildWithResource(int rid) {
			removeAllViews();
			swapLayer = null;
			column++;
			levelComplete = false;
			startTimer();
			loadBitmapResource(rid);
			createTiles();
	}

	private int minValue(int... params) {
		int minValue = params[0];
		for (int i : params) {
			minValue = i < minValue ? i : minValue;
		}
		return minValue;
	}

	@Override
	public void onClick(View v) {
		if (locked)
			return;
		if (firstTile == v) {
			firstTile.setColorFilter(null);
			firstTile = null;
			return;
		}
		if (firstTile == null) {
			firstTile = (ImageView) v;
			firstTile.setColorFilter(Color.parseColor("#55FF0000"));
		} else {
			secondTile = (ImageView) v;
			swapTiles();
		}
	}

	private void swapTiles() {
		firstTile.setColorFilter(null);
		ensureSwapLayer();

		ImageView iv0 = new ImageView(getContext());
		int index0 = parseSlot((String) firstTile.getTag());
		// The slot number from the tag indexes tileBitmaps, so the order of that list must match
		// the tiles' slots.
		final Bitmap bitmap0 = ((ImagePiece) tileBitmaps.get(index0)).getBitmap();
		iv0.setImageBitmap(bitmap0);
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(tileSize, tileSize);
		// Padding is subtracted because the overlay sits inside this view's padding; without it,
		// the copy would land offset from the tile instead of on it.
		lp0.leftMargin = firstTile.getLeft() - padding;
		lp0.topMargin = firstTile.getTop() - padding;
		iv0.setLayoutParams(lp0);
		swapLayer.addView(iv0);

		ImageView iv1 = new ImageView(getContext());
		int index1 = parseSlot((String) secondTile.getTag());
		final Bitmap bitmap1 = ((ImagePiece) tileBitmaps.get(index1)).getBitmap();
		iv1.setImageBitmap(bitmap1);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(tileSize, tileSize);
		lp1.leftMargin = secondTile.getLeft() - padding;
		lp1.topMargin = secondTile.getTop() - padding;
		iv1.setLayoutParams(lp1);
		swapLayer.addView(iv1);

		// The two copies move by the offset between the tiles in opposite directions over 300 ms,
		// and setFillAfter holds them at their end points.
		TranslateAnimation anim0 = new TranslateAnimation(0, secondTile
				.getLeft() - firstTile.getLeft(), 0, secondTile.getTop()
				- firstTile.getTop());
		anim0.setDuration(300);
		anim0.setFillAfter(true);
		iv0.startAnimation(anim0);

		TranslateAnimation anim1 = new TranslateAnimation(0, -secondTile
				.getLeft() + firstTile.getLeft(), 0, -secondTile.getTop()
				+ firstTile.getTop());
		anim1.setDuration(300);
		anim1.setFillAfter(true);
		iv1.startAnimation(anim1);

		// Only anim0 gets a listener, since both animations last the same time; the listener is
		// given the two bitmaps in swapped order.
		anim0.setAnimationListener(new TileSwapAnimationListener(this, bitmap1, bitmap0));
	}


	final void checkWin() {
		// The board is solved when every tile's piece index equals its position in tiles, so tag
		// "4_4" on tile 4 passes and "4_7" fails.
		boolean levelWon = true;
		for (int i = 0; i < tiles.length; i++) {
			int piece = parsePiece((String) tiles[i].getTag());
			if (piece != i) {
				levelWon = false;
			}
		}
		if (levelWon) {
			levelComplete = true;
			timerHandler.removeMessages(272);
			ToastUtils.showMessage(appContext, "Success,level up!!!");
			timerHandler.sendEmptyMessage(273);
		}
	}

	public int parseSlot(String tag) {
		return Integer.parseInt(tag.split("_")[0]);
	}

	public int parsePiece(String tag) {
		return Integer.parseInt(tag.split("_")[1]);
	}

	private void ensureSwapLayer() {
		// The overlay is created lazily and added after the tiles, so it draws above them. rebuild
		// sets it to null after removeAllViews, so a new overlay is made for each board.
		if (swapLayer == null) {
			swapLayer = new RelativeLayout(getContext());
			addView(swapLayer);
		}
	}

	public int getmTime() {
		return time;
	}

	public void setmTime(int mTime) {
		this.time = mTime;
	}

	public int getmTimeTotal() {
		return timeTotal;
	}

	public void setmTimeTotal(int mTimeTotal) {
		this.timeTotal = mTimeTotal;
	}

	public int getmColumn() {
		return column;
	}

	public void setmColumn(int mColumn) {
		this.column = mColumn;
	}

	public int getmLevel() {
		return level;
	}

	public void setmLevel(int mLevel) {
		this.level = mLevel;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.sourceBitmap = mBitmap;
	}
}
