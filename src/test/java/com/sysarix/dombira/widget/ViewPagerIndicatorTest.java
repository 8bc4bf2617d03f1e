/*
 * The indicator gets three plain TextView tabs and is paired with a three-page ViewPager in one
 * vertical layout. The test checks that tapping a tab moves the pager and restyles both the new
 * and the old tab. The tab list is set before the pager, and the second argument of setViewPager
 * picks the page shown first.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tab bar: a tap on a tab shows its page, and the shown page's tab is highlighted. */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerIndicatorTest {

	@Test
	public void tabTapShowsItsPageAndHighlightsTheTab() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPagerIndicator indicator = new ViewPagerIndicator(activity, null);
		List<TextView> tabs = new ArrayList<TextView>();
		for (int i = 0; i < 3; i++) {
			TextView tab = new TextView(activity);
			indicator.addView(tab);
			tabs.add(tab);
		}
		ViewPager pager = new ViewPager(activity);
		// The pages are empty views. Only the current index and the tab styling are under test.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(container.getContext());
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(indicator);
		root.addView(pager);
		activity.setContentView(root);
		indicator.setTextViewList(tabs);
		indicator.setViewPager(pager, 1);
		// setViewPager moves the pager itself to the given start page.
		assertEquals(1, pager.getCurrentItem());

		tabs.get(2).performClick();

		assertEquals(2, pager.getCurrentItem());
		// The selected tab turns white and the one left behind stops being white. Sizes are
		// compared in pixels, so 20 sp and 16 sp are scaled: at a scaledDensity of 2 they would be
		// 40 and 32 px.
		assertEquals(Color.WHITE, tabs.get(2).getCurrentTextColor());
		assertNotEquals(Color.WHITE, tabs.get(1).getCurrentTextColor());
		assertEquals(tabs.get(2).getTextSize(), 20 * activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals(tabs.get(1).getTextSize(), 16 * activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);
	}
}
