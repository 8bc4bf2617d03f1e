/*
 * setLrc takes rows sorted by time, as LrcParser returns them. updateTime picks currentRow, and
 * onDraw places every row relative to it, shifted by dragOffset while a finger drags. The static
 * enabled flag is shared by all instances.
 */
package com.sysarix.dombira.widget.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows lyric lines centred on the line being sung, which is drawn in its own colour. While enabled, the user
 * may drag the lines to read ahead; they snap back on release.
 */
public class LrcView extends View implements ILrcView {
	/** Whether dragging the lyrics is allowed (the lyric screen's switch). */
	public static boolean enabled = true;

	private static final int MIN_FONT_SIZE = 12;
	private static final int MAX_FONT_SIZE = 30;
	private static final int COLOR_NORMAL = 0xCCFFFFFF;
	private static final int COLOR_HIGHLIGHT = Color.YELLOW;

	private List rows = new ArrayList();
	int currentRow;
	private int currFontSize = 18;
	private float dragOffset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		setFontSize(currFontSize);
	}

	@Override
	public void setLrc(List lrcRows) {
		rows = lrcRows == null ? new ArrayList() : lrcRows;
		currentRow = 0;
		invalidate();
	}

	@Override
	public void updateTime(long time) {
		int row = 0;
		// Rows are scanned from the start on every call. The result is the last row whose time has
		// been reached, or row 0 before the first; e.g. rows at 0, 5000 and 9000 with time 6000
		// give row 1.
		while (row + 1 < rows.size() && ((LrcRow) rows.get(row + 1)).time <= time) {
			row++;
		}
		if (row != currentRow) {
			currentRow = row;
			invalidate();
		}
	}

	@Override
	public int getCurrFontSize() {
		return currFontSize;
	}

	@Override
	public int getMinFontSize() {
		return MIN_FONT_SIZE;
	}

	@Override
	public int getMaxFontSize() {
		return MAX_FONT_SIZE;
	}

	@Override
	public void setFontSize(int size) {
		// The size is in sp, scaled by the display's scaledDensity. currFontSize is kept apart,
		// and only setCurrFontSize changes it.
		paint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
		invalidate();
	}

	@Override
	public void setCurrFontSize(int size) {
		currFontSize = size;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: a 48 px text size gives 76.8 px lines. With height 800, the current row's
		// baseline sits at 400 and row currentRow + 2 at 553.6.
		float lineHeight = paint.getTextSize() * 1.6f;
		float centerY = getHeight() / 2f + dragOffset;
		for (int i = 0; i < rows.size(); i++) {
			float y = centerY + (i - currentRow) * lineHeight;
			if (y < -lineHeight || y > getHeight() + lineHeight) {
				continue;
			}
			paint.setColor(i == currentRow ? COLOR_HIGHLIGHT : COLOR_NORMAL);
			canvas.drawText(((LrcRow) rows.get(i)).content, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch to other views when dragging is off or there is nothing
		// to drag.
		if (!enabled || rows.isEmpty()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			dragOffset += event.getY() - lastY;
			lastY = event.getY();
			invalidate();
			break;
		default:
			// Up, cancel and any other action drop the offset, so the lines snap back to the
			// current row.
			dragOffset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
