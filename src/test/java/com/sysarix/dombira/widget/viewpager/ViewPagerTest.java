/*
 * The pager tested here is the ViewPager of the viewpager package, fed ready-made views. The first
 * test drags it with hand-made touch events and steps its scroll frame by frame. The second test
 * reads the accessibility event it fills.
 */
package com.sysarix.dombira.widget.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The first-run guide's pager: a swipe to the left shows the next page and tells the listener; accessibility services
 * hear how many pages there are and which one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerTest {

	/**
	 * The adapter returns the same View object for a position every time, so tests can compare a
	 * page's parent and left edge directly. Pages are added on instantiate and removed on destroy.
	 */
	static WidthAwarePagerAdapter adapter(final List<View> pages) {
		return new WidthAwarePagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		};
	}

	@Test
	public void swipeShowsTheNextPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 4; i++) {
			pages.add(new View(activity));
		}
		ViewPager pager = new ViewPager(activity, null);
		activity.setContentView(pager);
		pager.setAdapter(adapter(pages));
		final List<Integer> selected = new ArrayList<Integer>();
		pager.setOnPageChangeListener(new PageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected.add(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Idling lets the pager lay out and create the neighbour of the current page, so page 1
		// already sits one width to the right.
		shadowOf(Looper.getMainLooper()).idle();
		int width = pager.getWidth();
		assertEquals(pages.get(1).getParent(), pager);
		assertEquals(width, pages.get(1).getLeft());

		long t = SystemClock.uptimeMillis();
		float y = pager.getHeight() / 2f;
		// The drag starts at 80% of the width and moves 10% left every 20 ms, reaching 20% at 120
		// ms. The up at 140 ms ends a 60% swipe, which is enough to settle on the next page.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
		for (int i = 1; i <= 6; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, width * (0.8f - i * 0.1f), y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
		// The host draws frames while the page settles; each frame runs computeScroll.
		for (int frame = 0; frame < 3; frame++) {
			// Each 400 ms step advances the clock the settling animation reads, and computeScroll
			// applies the new position. Three steps reach the end.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
			pager.computeScroll();
		}
		shadowOf(Looper.getMainLooper()).idle();

		// Page 1 ends at a scroll of one width and is reported exactly once. Page 2 is now created
		// as the new neighbour.
		assertEquals(1, pager.currentItem);
		assertEquals(width, pager.getScrollX());
		assertEquals(1, selected.size());
		assertEquals(Integer.valueOf(1), selected.get(0));
		assertEquals(pages.get(2).getParent(), pager);
	}

	@Test
	public void aScrollEventTellsAccessibilityThePagesAndTheCurrentOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			pages.add(new View(activity));
		}
		ViewPager pager = new ViewPager(activity, null);
		activity.setContentView(pager);
		pager.setAdapter(adapter(pages));
		pager.setCurrentItem(1);

		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_SCROLLED);
		// The event reports 3 items, with page 1 as both the from and to index, since one page
		// shows at a time.
		pager.onInitializeAccessibilityEvent(event);

		assertTrue(event.isScrollable());
		assertEquals(3, event.getItemCount());
		assertEquals(1, event.getFromIndex());
		assertEquals(1, event.getToIndex());
	}
}
