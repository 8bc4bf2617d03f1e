/*
 * Sets a ListView's or GridView's layout height to the sum of its measured item heights. Every
 * item is built from the adapter once and measured without limits.
 */
package com.sysarix.dombira.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Fits a list's or grid's height to all its rows, for lists placed inside a scrolling page.
 */
public class ListViewUtil {

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView makes the adapter build a fresh view for each position.
			height += measureHeight(adapter.getView(i, null, listView));
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n - 1 dividers. For example, 4 rows of 60 px with 2 px dividers give 240 + 6
		// = 246 px. An empty adapter gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Each row is as high as its first item.
	 */
	public static void setGridViewHeight(GridView gridView, int numColumns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		// Steps one row at a time. With 7 items and 3 columns it measures items 0, 3 and 6, so it
		// counts three rows. No spacing is added between rows.
		for (int i = 0; i < adapter.getCount(); i += numColumns) {
			height += measureHeight(adapter.getView(i, null, gridView));
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height;
		gridView.setLayoutParams(params);
	}

	private static int measureHeight(View item) {
		// UNSPECIFIED in both directions lets the item take its natural size, which
		// getMeasuredHeight then reports.
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}
}
