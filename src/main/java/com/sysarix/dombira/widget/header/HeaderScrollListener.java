/*
 * One object serves both hooks. List scrolls go to HeaderBuilder.onListScroll with the first
 * visible position, and layout changes of the header resize the spacer.
 */
package com.sysarix.dombira.widget.header;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the list's spacer row as tall as the header, and moves the header as the list scrolls.
 */
class HeaderScrollListener implements AbsListView.OnScrollListener, View.OnLayoutChangeListener {
	private final HeaderBuilder builder;
	private final View spacer;

	HeaderScrollListener(HeaderBuilder builder, View spacer) {
		this.builder = builder;
		this.spacer = spacer;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		builder.onListScroll(firstVisibleItem);
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// Acts only on a real change, since a requestLayout here would otherwise relayout the list
		// after every header layout.
		if (spacer.getLayoutParams().height != v.getHeight()) {
			spacer.getLayoutParams().height = v.getHeight();
			spacer.requestLayout();
		}
	}
}
