/*
 * A text view that shows 5 lines when collapsed and 20 when expanded. Once the text runs past 5
 * lines, it draws a down or up arrow bitmap near the bottom right corner. The internal click
 * listener is installed once in init, and setOnClickListener only records the caller's listener in
 * userClickListener instead of replacing it. Switching between the two states goes through
 * setMaxLine, which keeps currentMaxLines and the expanded flag in step.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.sysarix.dombira.R;

public class ExpandableTextView extends DombiraTextView {

	/**
	 * These are shared by all instances; changing either one affects every view of this type.
	 */
	static int collapsedMaxLines = 5;
	static int expandedMaxLines = 20;
	int currentMaxLines = collapsedMaxLines;

	OnClickListener userClickListener;

	Bitmap arrowUpBitmap;
	Bitmap arrowDownBitmap;
	int arrowWidth;
	int arrowHeight;
	private boolean expanded = false;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setMaxLines(currentMaxLines);

		arrowDownBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tip_arrow_down);
		arrowUpBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.tip_arrow_up);

		// The arrow size is the bitmap size plus the padding dimension. For example, a 24px bitmap
		// with 8px padding gives 32, and onDraw then puts the arrow's left edge at getWidth() -
		// 64.
		arrowWidth = arrowDownBitmap.getWidth()
				+ ((int) context.getResources().getDimension(
						R.dimen.extend_textview_padding));
		arrowHeight = arrowDownBitmap.getHeight()
				+ ((int) context.getResources().getDimension(
						R.dimen.extend_textview_padding));
		super.setOnClickListener(new ExpandClickListener(this));
	}

	/**
	 * The caller's listener is kept apart so the expand listener set through super stays active;
	 * the view is made clickable so taps still arrive.
	 */
	public void setOnClickListener(OnClickListener listener) {
		if (!isClickable())
			setClickable(true);
		userClickListener = listener;
	}

	@Override
	public void setMaxLines(int maxlines) {
		super.setMaxLines(maxlines);
		// expanded follows currentMaxLines, not the argument, so calling setMaxLines directly
		// without setMaxLine leaves the flag unchanged.
		if (currentMaxLines == expandedMaxLines) {
			expanded = true;
		} else {
			expanded = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Text of 5 lines or fewer never needs expanding, so no arrow is drawn for it.
		if (getLineCount() <= collapsedMaxLines) {
			super.onDraw(canvas);
		} else {
			if (currentMaxLines == collapsedMaxLines) {
				// The arrow is drawn before the text, so the text paints over it where they
				// overlap.
				canvas.drawBitmap(arrowDownBitmap, getWidth() - arrowWidth * 2,
						getHeight() - arrowHeight, null);
			} else {
				canvas.drawBitmap(arrowUpBitmap, getWidth() - arrowWidth * 2,
						getHeight() - arrowHeight, null);
			}
			super.onDraw(canvas);
		}

	}

	/**
	 * Updates currentMaxLines first so that setMaxLines and onDraw see the new state;
	 * setMaxLine(20) marks the view as expanded.
	 */
	public void setMaxLine(int maxLine) {
		currentMaxLines = maxLine;
		setMaxLines(maxLine);
	}

}
