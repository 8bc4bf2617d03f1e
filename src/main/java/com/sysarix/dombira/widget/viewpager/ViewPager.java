/*
 * Page widths are fractions of the client width given by pageWidthAt, a page's offset is the sum
 * of the widths before it, and a page's scroll x is client width × offset. resetScroll keeps
 * ItemInfo entries for the current page and its neighbours, creating and destroying pages through
 * the adapter. Touch drags the scroll; on release, targetPage picks a page and a Scroller, stepped
 * by computeScroll, settles there. The listener hears each scroll step, page selection and state
 * change.
 */
package com.sysarix.dombira.widget.viewpager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A horizontal pager: its adapter's pages lie side by side, the user swipes from one to the next, and the pager
 * settles on a whole page. It keeps the current page and its neighbours attached.
 */
public class ViewPager extends ViewGroup {
	/**
	 * Values passed to onPageScrollStateChanged: idle, dragging by finger, or settling by
	 * animation.
	 */
	static final int SCROLL_STATE_IDLE = 0;
	private static final int SCROLL_STATE_DRAGGING = 1;
	private static final int SCROLL_STATE_SETTLING = 2;
	private static final int MAX_SETTLE_DURATION = 600;
	private static final int MIN_FLING_VELOCITY = 400; // dp per second

	WidthAwarePagerAdapter adapter;
	int currentItem;
	/**
	 * A position restored before any adapter was set, applied once by setAdapter; -1 when none is
	 * pending.
	 */
	private int restoredItem = -1;
	private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	private final ItemPositionComparator comparator = new ItemPositionComparator();
	private final Scroller scroller;
	private final AdapterDataObserver observer = new AdapterDataObserver(this);
	private final Runnable endScrollRunnable = new ScrollResetRunnable(this);
	private PageChangeListener pageChangeListener;
	private int scrollState = SCROLL_STATE_IDLE;
	/**
	 * True until the first onLayout; meanwhile, setCurrentItem jumps instead of animating.
	 */
	private boolean firstLayout = true;
	private boolean beingDragged;
	/**
	 * lastMotionX gives each move's step; the initial coordinates measure the whole gesture
	 * against touchSlop.
	 */
	private float lastMotionX;
	private float initialMotionX;
	private float initialMotionY;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;

	public ViewPager(Context context) {
		this(context, null);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		scroller = new Scroller(context, new EaseOutInterpolator());
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledPagingTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
		// e.g. on a density-2 screen, 400 dp/s becomes 800 px/s.
		minFlingVelocity = (int) (MIN_FLING_VELOCITY * context.getResources().getDisplayMetrics().density);
		ViewCompat.setAccessibilityDelegate(this, new ViewPagerAccessibilityDelegate(this));
	}

	public void setAdapter(WidthAwarePagerAdapter newAdapter) {
		// Old pages are destroyed in one start/finish update, and the scroll returns to the start
		// before the new adapter is taken.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
			adapter.startUpdate(this);
			for (ItemInfo ii : items) {
				adapter.destroyItem(this, ii.position, ii.object);
			}
			adapter.finishUpdate(this);
			items.clear();
			currentItem = 0;
			scrollTo(0, 0);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
			if (restoredItem >= 0) {
				currentItem = restoredItem;
				restoredItem = -1;
			}
			resetScroll();
			requestLayout();
		}
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setCurrentItem(int item) {
		// Before the first layout the client width is 0, so the page is set without animation.
		setCurrentItemInternal(item, !firstLayout);
	}

	private void setCurrentItemInternal(int item, boolean smoothScroll) {
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// Clamped: with 5 pages, 7 becomes 4 and -2 becomes 0.
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		boolean changed = currentItem != item;
		currentItem = item;
		resetScroll();
		// e.g. page widths 1, 1 and 0.5 on a 1000 px client width put item 2 at x 2000.
		int destX = (int) (getClientWidth() * offsetOf(item));
		if (smoothScroll) {
			smoothScrollTo(destX);
		} else {
			// Stops any running settle so it can't move the scroll after the jump.
			completeScroll();
			scrollTo(destX, 0);
			pageScrolled(destX);
		}
		// Sent only on a real change, and at once, before a smooth scroll has finished.
		if (changed && pageChangeListener != null) {
			pageChangeListener.onPageSelected(item);
		}
	}

	void setScrollState(int newState) {
		if (scrollState == newState) {
			return;
		}
		scrollState = newState;
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	/** Attaches the current page and its neighbours, and lets go of the others. */
	void resetScroll() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// Window of current ± 1, clamped to the adapter: with 5 pages, current 0 keeps 0–1 and
		// current 4 keeps 3–4.
		int first = Math.max(0, currentItem - 1);
		int last = Math.min(count - 1, currentItem + 1);
		adapter.startUpdate(this);
		// Runs backwards, so a removal can't shift entries still to be checked.
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			if (ii.position < first || ii.position > last) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			}
		}
		for (int position = first; position <= last; position++) {
			if (infoForPosition(position) == null) {
				ItemInfo ii = new ItemInfo();
				ii.position = position;
				ii.object = adapter.instantiateItem(this, position);
				items.add(ii);
			}
		}
		Collections.sort(items, comparator);
		// Recomputed for every kept page, since a change to an earlier page's width moves all
		// later offsets.
		for (ItemInfo ii : items) {
			ii.widthFactor = adapter.pageWidthAt(ii.position);
			ii.offset = offsetOf(ii.position);
		}
		ItemInfo current = infoForPosition(currentItem);
		adapter.setPrimaryItem(this, currentItem, current == null ? null : current.object);
		adapter.finishUpdate(this);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			// The cast holds because addView gives every child this class's LayoutParams.
			if (ii != null) {
				((LayoutParams) child.getLayoutParams()).position = ii.position;
			}
		}
		requestLayout();
	}

	/** The adapter's data changed: let go of pages it no longer holds and stay on a page it has. */
	void dataSetChanged() {
		int count = adapter.getCount();
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			ItemInfo ii = items.get(i);
			int newPosition = adapter.getItemPosition(ii.object);
			// A page the adapter no longer has, or one past the new end, is destroyed.
			// POSITION_UNCHANGED keeps a page where it was; any other answer moves it.
			if (newPosition == PagerAdapter.POSITION_NONE || ii.position >= count) {
				items.remove(i);
				adapter.destroyItem(this, ii.position, ii.object);
			} else if (newPosition != PagerAdapter.POSITION_UNCHANGED) {
				ii.position = newPosition;
			}
		}
		adapter.finishUpdate(this);
		// With 0 pages the clamp gives max(0, -1) = 0.
		currentItem = Math.max(0, Math.min(currentItem, count - 1));
		resetScroll();
		scrollTo((int) (getClientWidth() * offsetOf(currentItem)), 0);
	}

	/**
	 * Sum of the widths before position; e.g. widths 1, 0.5 and 1 give 1.5 for position 2, and
	 * position 0 gives 0.
	 */
	private float offsetOf(int position) {
		float offset = 0;
		for (int i = 0; i < position; i++) {
			offset += adapter.pageWidthAt(i);
		}
		return offset;
	}

	private ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : items) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : items) {
			if (adapter.isViewFromObject(child, ii.object)) {
				return ii;
			}
		}
		return null;
	}

	private int getClientWidth() {
		return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Any other params are replaced by defaults, so a caller's sizes are dropped.
		super.addView(child, index, params instanceof LayoutParams ? params : generateDefaultLayoutParams());
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The pager takes the full size its parent offers, or 0 for an unspecified spec.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = getClientWidth();
		int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			// Each page is measured exactly at width × its factor by the full height; e.g. 1000 px
			// and factor 0.5 give 500 px. Children with no ItemInfo get the full width.
			float factor = ii == null ? 1f : ii.widthFactor;
			child.measure(MeasureSpec.makeMeasureSpec((int) (width * factor), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A new width changes every page's pixel offset, so the scroll moves to the current page's
		// new place.
		if (w != oldw && adapter != null) {
			completeScroll();
			scrollTo((int) (getClientWidth() * offsetOf(currentItem)), 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getClientWidth();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			// Children with no ItemInfo, and GONE children, are not laid out.
			if (ii != null && child.getVisibility() != GONE) {
				int left = getPaddingLeft() + (int) (width * ii.offset);
				child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			}
		}
		// A setCurrentItem call before this point computed its scroll with a width of 0, so the
		// current page is scrolled into place here.
		if (firstLayout && adapter != null) {
			scrollTo((int) (width * offsetOf(currentItem)), 0);
		}
		firstLayout = false;
	}

	private void smoothScrollTo(int x) {
		int dx = x - getScrollX();
		if (dx == 0) {
			completeScroll();
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);
		int width = Math.max(1, getClientWidth());
		// 100 ms plus 600 ms per full width, capped at 600: at width 1000, dx 300 takes 280 ms and
		// dx 900 hits the cap.
		int duration = Math.min(MAX_SETTLE_DURATION, 100 + MAX_SETTLE_DURATION * Math.abs(dx) / width);
		scroller.startScroll(getScrollX(), 0, dx, 0, duration);
		ViewCompat.postInvalidateOnAnimation(this);
	}

	private void completeScroll() {
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			scrollTo(scroller.getFinalX(), 0);
		}
		if (scrollState == SCROLL_STATE_SETTLING) {
			// Posted rather than run here, so it runs after the current work.
			post(endScrollRunnable);
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each draw. While the scroller runs, it moves, reports and asks for the next
		// frame; once the scroller is done while still settling, completeScroll posts the end
		// runnable.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			pageScrolled(scroller.getCurrX());
			ViewCompat.postInvalidateOnAnimation(this);
		} else if (scrollState == SCROLL_STATE_SETTLING) {
			completeScroll();
		}
	}

	/** Tells the listener which page the left edge shows and how far it has moved on. */
	private void pageScrolled(int x) {
		int width = getClientWidth();
		if (pageChangeListener == null || adapter == null || width == 0 || adapter.getCount() == 0) {
			return;
		}
		// Walks the pages, summing widths in page units, until the next page would pass the left
		// edge. E.g. widths 1, 0.5 and 1 on 1000 px with x 1250 give page 1 and fraction 0.25 /
		// 0.5 = 0.5. The pixel figure is fraction × client width.
		float scrollOffset = x / (float) width;
		int position = 0;
		float offset = 0;
		while (position + 1 < adapter.getCount() && offset + adapter.pageWidthAt(position) <= scrollOffset) {
			offset += adapter.pageWidthAt(position);
			position++;
		}
		float fraction = (scrollOffset - offset) / adapter.pageWidthAt(position);
		pageChangeListener.onPageScrolled(position, fraction, (int) (fraction * width));
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		int width = getClientWidth();
		if (direction < 0) {
			return getScrollX() > 0;
		}
		// The right limit is the last page's offset, where the last page's left edge meets the
		// pager's left edge.
		return getScrollX() < (int) (width * offsetOf(adapter.getCount() - 1));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialMotionX = lastMotionX = ev.getX();
			initialMotionY = ev.getY();
			// A touch during a settle catches the page: the animation stops and dragging starts at
			// once.
			beingDragged = scrollState == SCROLL_STATE_SETTLING;
			if (beingDragged) {
				scroller.abortAnimation();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - initialMotionX);
			// The gesture is taken only when the horizontal distance passes the slop and exceeds
			// the vertical one, so vertical gestures stay with the child; e.g. 20 px across and 5
			// down with a 16 px slop is taken.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - initialMotionY)) {
				beingDragged = true;
				lastMotionX = ev.getX();
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		// Once true, the rest of the gesture goes to onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			initialMotionX = lastMotionX = ev.getX();
			initialMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Here only the horizontal distance is tested against the slop.
			if (!beingDragged && Math.abs(ev.getX() - initialMotionX) > touchSlop) {
				beingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
			}
			if (beingDragged) {
				int width = getClientWidth();
				float maxX = width * offsetOf(adapter.getCount() - 1);
				// Moves by the finger's step, clamped between 0 and the last page's offset; e.g.
				// scrollX 500 with the finger going from 300 to 250 gives 550.
				float x = Math.max(0, Math.min(maxX, getScrollX() + lastMotionX - ev.getX()));
				lastMotionX = ev.getX();
				scrollTo((int) x, 0);
				pageScrolled((int) x);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (beingDragged) {
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				setCurrentItemInternal(targetPage(velocityTracker.getXVelocity(), ev.getX() - initialMotionX), true);
			}
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				// A cancelled drag settles back on the current page.
				setCurrentItemInternal(currentItem, true);
			}
			endDrag();
			break;
		}
		return true;
	}

	/** The page to settle on: a fling or a drag past half a page moves one page on. */
	private int targetPage(float velocity, float deltaX) {
		int width = Math.max(1, getClientWidth());
		float scrollOffset = getScrollX() / (float) width;
		int position = 0;
		float offset = 0;
		while (position + 1 < adapter.getCount() && offset + adapter.pageWidthAt(position) <= scrollOffset) {
			offset += adapter.pageWidthAt(position);
			position++;
		}
		float fraction = (scrollOffset - offset) / adapter.pageWidthAt(position);
		// A fling that is fast enough and past the slop goes against the finger. Positive
		// velocity, with the finger moving right, keeps the page at the left edge; negative
		// velocity takes the next one. Otherwise the half rule applies: 60% into page 1 gives page
		// 2, and 40% gives page 1. A position + 1 past the last page is clamped by
		// setCurrentItemInternal.
		if (Math.abs(velocity) > minFlingVelocity && Math.abs(deltaX) > touchSlop) {
			return velocity > 0 ? position : position + 1;
		}
		return fraction >= 0.5f ? position + 1 : position;
	}

	private void endDrag() {
		beingDragged = false;
		if (velocityTracker != null) {
			// The next gesture obtains a fresh tracker in onTouchEvent.
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		if (adapter != null) {
			state.adapterState = adapter.saveState();
		}
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		// With an adapter, the page is set at once without animation; otherwise the position waits
		// in restoredItem for setAdapter.
		if (adapter != null) {
			adapter.restoreState(ss.adapterState, ss.loader);
			setCurrentItemInternal(ss.position, false);
		} else {
			restoredItem = ss.position;
		}
	}

	/** Layout parameters of a page: whether it is a decor view, and its adapter position. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean isDecor;
		/**
		 * Set by resetScroll to the page's adapter position.
		 */
		public int position;

		public LayoutParams() {
			super(MATCH_PARENT, MATCH_PARENT);
		}
	}

	/** The current page and the adapter's state, kept across a configuration change. */
	public static class SavedState extends View.BaseSavedState {
		int position;
		Parcelable adapterState;
		/**
		 * The loader passed to the Parcel constructor and handed to restoreState; null for states
		 * made with the public constructor.
		 */
		ClassLoader loader;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			if (loader == null) {
				loader = getClass().getClassLoader();
			}
			// Read in the order writeToParcel writes them: position, then adapter state.
			position = in.readInt();
			adapterState = in.readParcelable(loader);
			this.loader = loader;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(position);
			out.writeParcelable(adapterState, flags);
		}

		/**
		 * Android finds a Parcelable's creator through this static CREATOR field.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
	}
}
