/*
 * The layout is measured at an exact 300 px width with unbounded height, laid out, and then the
 * child edges are read. The measured height must therefore end exactly at the last row's bottom.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wrapping row layout: children go left to right, 8 px apart, and a child that would pass the edge starts a row. */
@RunWith(RobolectricTestRunner.class)
public class MishopLinearLayoutTest {

	@Test
	public void aChildWrapsBeforeTheEdgeAndItsRowStartsBelowTheRowAbove() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MishopLinearLayout layout = new MishopLinearLayout(activity, null);
		// Row one: 100 + 8 + 100 = 208 fits. Adding 8 + 150 gives 366, which passes 300, so the
		// 150-wide child starts row two. There, 150 + 8 + 145 = 303 passes 300, so the last child
		// starts row three at left 0.
		int[][] sizes = { { 100, 100 }, { 100, 100 }, { 150, 20 }, { 145, 20 } };
		for (int[] size : sizes) {
			View child = new View(activity);
			child.setMinimumWidth(size[0]);
			child.setMinimumHeight(size[1]);
			layout.addView(child);
		}

		layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, 300, layout.getMeasuredHeight());

		View tall = layout.getChildAt(0), low = layout.getChildAt(2), last = layout.getChildAt(3);
		assertTrue("the second row starts under the tall first row", low.getTop() > tall.getBottom());
		assertEquals(0, last.getLeft());
		assertTrue("150 + 8 + 145 passes 300: a third row", last.getTop() > low.getBottom());
		assertEquals(last.getBottom(), layout.getMeasuredHeight());
	}
}
