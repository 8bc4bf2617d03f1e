/*
 * Tab strip driven from outside. setTextViewList gives each TextView an IndicatorClickListener
 * holding its index. setViewPager hooks an IndicatorPageChangeListener to the pager and sets the
 * starting page, the colours and the line. The line's place is indicatorPosition, measured in tab
 * widths; scrollIndicator sets it and dispatchDraw turns it into pixels. setTextViewList must come
 * first, since the colour methods read tabViews.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysarix.dombira.StyleableIds;

import java.util.List;

/**
 * The tab bar over a ViewPager: a tap on a tab shows its page, and a line under the tabs follows the paging.
 */
public class ViewPagerIndicator extends LinearLayout {
	private static final int COLOR_NORMAL = 0xCCFFFFFF;
	private static final int COLOR_HIGHLIGHT = Color.WHITE;

	ViewPager viewPager;
	PageChangeCallback pageChangeCallback;
	List tabViews;
	/**
	 * Number of tabs that share the width, so also the width of the line in tabs; 3 when the
	 * layout attribute is not set.
	 */
	private int visibleTabCount;
	private float indicatorPosition;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ViewPagerIndicator);
		visibleTabCount = a.getInt(StyleableIds.ViewPagerIndicator_item_count, 3);
		a.recycle();
		paint.setColor(COLOR_HIGHLIGHT);
		setWillNotDraw(false);
	}

	public void setVisibleTabCount(int count) {
		visibleTabCount = count;
		invalidate();
	}

	public void setTextViewList(List tabs) {
		tabViews = tabs;
		for (int i = 0; i < tabs.size(); i++) {
			((TextView) tabs.get(i)).setOnClickListener(new IndicatorClickListener(this, i));
		}
	}

	/**
	 * position must be a valid tab index, since highlightTab reads tabViews at it.
	 */
	public void setViewPager(ViewPager pager, int position) {
		viewPager = pager;
		pager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
		pager.setCurrentItem(position);
		resetTabColors();
		highlightTab(position);
		scrollIndicator(position, 0);
	}

	void scrollIndicator(int position, float offset) {
		indicatorPosition = position + offset;
		invalidate();
	}

	void resetTabColors() {
		for (Object tab : tabViews) {
			((TextView) tab).setTextColor(COLOR_NORMAL);
		}
	}

	void highlightTab(int position) {
		((TextView) tabViews.get(position)).setTextColor(COLOR_HIGHLIGHT);
	}

	void resetTabStyles() {
		for (Object tab : tabViews) {
			((TextView) tab).setTextSize(16);
			((TextView) tab).setShadowLayer(0, 0, 0, Color.WHITE);
		}
	}

	void setShadowLayer(TextView tab) {
		tab.setShadowLayer(1, 1, 2, Color.DKGRAY);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Example: width 900 with 3 visible tabs gives 300 px a tab, so indicatorPosition 1.5
		// draws the line from 450 to 750 across the bottom sixteenth of the height.
		float tabWidth = getWidth() / (float) visibleTabCount;
		float left = indicatorPosition * tabWidth;
		canvas.drawRect(left, getHeight() - getHeight() / 16f, left + tabWidth, getHeight(), paint);
	}
}
