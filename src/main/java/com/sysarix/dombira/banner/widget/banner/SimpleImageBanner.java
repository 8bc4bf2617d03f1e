/*
 * A FrameLayout holding one ViewPager fed by BannerPagerAdapter over items, with a bar painted
 * over the pages in dispatchDraw. Size, timing and colours come from the BaseBanner and
 * BaseIndicaorBanner styleable attributes at construction and are final. Callers set data with
 * setData and then call startScroll. The first turn waits delay; every page change, automatic or
 * swiped, re-arms the turn with period through BannerPageChangeListener. Pending turns are dropped
 * on detach.
 */
package com.sysarix.dombira.banner.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sysarix.dombira.StyleableIds;
import com.sysarix.dombira.banner.model.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home banner: pages through the banner images by itself, draws the current title and a dot per item over
 * them, and opens an item's song list on a tap.
 */
public class SimpleImageBanner extends FrameLayout {
	final ViewPager pager;
	/**
	 * Shared by reference with BannerPagerAdapter and BannerScrollRunnable, which read it on every
	 * call; setData swaps it and installs a new adapter with it.
	 */
	List items = new ArrayList();
	/**
	 * Milliseconds between automatic turns; package-private so BannerPageChangeListener can re-arm
	 * with it.
	 */
	final long period;
	/**
	 * Milliseconds before the first turn after startScroll.
	 */
	private final long delay;
	private final boolean autoScroll;
	/**
	 * Height as a fraction of width, used only when the layout does not fix the height.
	 */
	private final float scale;
	private final boolean titleShow;
	private final int barColor;
	private final int selectColor;
	private final int unselectColor;
	private final int dotSize;
	private final int dotGap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Runnable scrollRunnable = new BannerScrollRunnable(this);

	public SimpleImageBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.BaseBanner);
		scale = a.getFloat(StyleableIds.BaseBanner_bb_scale, 0.5f);
		// The attribute is in seconds: the default 5 becomes 5000 ms.
		delay = a.getInt(StyleableIds.BaseBanner_bb_delay, 5) * 1000L;
		period = a.getInt(StyleableIds.BaseBanner_bb_period, 5) * 1000L;
		autoScroll = a.getBoolean(StyleableIds.BaseBanner_bb_isAutoScrollEnable, true);
		titleShow = a.getBoolean(StyleableIds.BaseBanner_bb_isTitleShow, true);
		barColor = a.getColor(StyleableIds.BaseBanner_bb_barColor, 0x66000000);
		paint.setTextSize(a.getDimension(StyleableIds.BaseBanner_bb_textSize, 14 * density));
		a.recycle();
		a = context.obtainStyledAttributes(attrs, StyleableIds.BaseIndicaorBanner);
		// At density 3 the default dot is 18 px wide, with an 18 px gap.
		dotSize = a.getDimensionPixelSize(StyleableIds.BaseIndicaorBanner_bib_indicatorWidth, (int) (6 * density));
		dotGap = a.getDimensionPixelSize(StyleableIds.BaseIndicaorBanner_bib_indicatorGap, (int) (6 * density));
		selectColor = a.getColor(StyleableIds.BaseIndicaorBanner_bib_indicatorSelectColor, Color.WHITE);
		unselectColor = a.getColor(StyleableIds.BaseIndicaorBanner_bib_indicatorUnselectColor, 0x88FFFFFF);
		a.recycle();
		pager = new ViewPager(context);
		pager.setOnPageChangeListener(new BannerPageChangeListener(this));
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setWillNotDraw(false);
	}

	public SimpleImageBanner setData(List list) {
		// A null list is stored as an empty one, so the size checks elsewhere always have a list.
		items = list == null ? new ArrayList() : list;
		pager.setAdapter(new BannerPagerAdapter(this));
		// setData does not arm scrolling itself; startScroll is needed for automatic turns.
		invalidate();
		return this;
	}

	public SimpleImageBanner startScroll() {
		scheduleNext(delay);
		return this;
	}

	void scheduleNext(long wait) {
		// Removing first keeps at most one turn pending, so repeated page changes do not stack
		// timers.
		removeCallbacks(scrollRunnable);
		// With autoscroll off or fewer than two items nothing is posted, and the removal above
		// also cancels any earlier turn.
		if (autoScroll && items.size() > 1) {
			postDelayed(scrollRunnable, wait);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(scrollRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact height from the layout wins; otherwise a width of 1080 with scale 0.5 becomes
		// an exact height of 540.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && scale > 0) {
			int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = items.size();
		if (count == 0) {
			return;
		}
		// The bar is four dot sizes tall: an 18 px dot gives a 72 px bar along the bottom edge.
		int barHeight = dotSize * 4;
		int top = getHeight() - barHeight;
		paint.setColor(barColor);
		canvas.drawRect(0, top, getWidth(), getHeight(), paint);
		float centerY = top + barHeight / 2f;
		// Dots are right-aligned. With width 1080 and three 18 px dots with 18 px gaps, they start
		// at 954, 990 and 1026, leaving two gaps of margin after the last one.
		float x = getWidth() - dotGap - count * (dotSize + dotGap);
		for (int i = 0; i < count; i++) {
			paint.setColor(i == pager.getCurrentItem() ? selectColor : unselectColor);
			canvas.drawCircle(x + dotSize / 2f, centerY, dotSize / 2f, paint);
			x += dotSize + dotGap;
		}
		if (titleShow) {
			// pager.getCurrentItem indexes items directly, so the title always belongs to the page
			// shown.
			String title = ((BannerItem) items.get(pager.getCurrentItem())).getTitle();
			paint.setColor(Color.WHITE);
			// Subtracting half of ascent plus descent centres the text vertically on the bar's
			// middle; a null title is drawn as empty.
			canvas.drawText(title == null ? "" : title, dotGap, centerY - (paint.ascent() + paint.descent()) / 2f, paint);
		}
	}
}
