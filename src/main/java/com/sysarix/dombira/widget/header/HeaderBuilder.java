/*
 * Set up fluently, with each with* method and its set* alias returning this, and finished by
 * build. build sizes the spacer row, sets up the behavior and registers one HeaderScrollListener
 * for header layout changes and list scrolls. On each scroll, onListScroll translates the header
 * and passes the shift to the behavior. withHeader must run before build.
 */
package com.sysarix.dombira.widget.header;

import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sysarix.dombira.widget.header.parallax.ParallaxBehavior;

/**
 * A header that lies over the top of a ListView and moves up with the list until only its minimum height shows.
 * The list gets one empty header row as tall as the header, so that its first item starts below it.
 */
public class HeaderBuilder {
	final ListView listView;
	View header;
	int minHeight;
	ParallaxBehavior behavior;

	protected HeaderBuilder(ListView listView) {
		this.listView = listView;
	}

	public static HeaderBuilder forView(ListView listView) {
		return new HeaderBuilder(listView);
	}

	public static HeaderBuilder create(ListView listView) {
		return forView(listView);
	}

	public HeaderBuilder withHeader(int viewId, FrameLayout header) {
		// With a null header, the view is looked up by viewId in the list's root view.
		this.header = header != null ? header : listView.getRootView().findViewById(viewId);
		return this;
	}

	public HeaderBuilder setHeader(int viewId, FrameLayout header) {
		return withHeader(viewId, header);
	}

	public HeaderBuilder withMinHeight(int dimenRes) {
		minHeight = listView.getResources().getDimensionPixelSize(dimenRes);
		return this;
	}

	public HeaderBuilder setMinHeight(int dimenRes) {
		return withMinHeight(dimenRes);
	}

	public HeaderBuilder withBehavior(ParallaxBehavior behavior) {
		this.behavior = behavior;
		return this;
	}

	public HeaderBuilder setBehavior(ParallaxBehavior behavior) {
		return withBehavior(behavior);
	}

	public void build() {
		View spacer = new View(listView.getContext());
		int height = header.getHeight();
		// Before the header is laid out its height is 0, so the layout-param height is used
		// instead. max(0, …) turns MATCH_PARENT or WRAP_CONTENT, both negative, into 0.
		if (height == 0 && header.getLayoutParams() != null) {
			height = Math.max(0, header.getLayoutParams().height);
		}
		spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		listView.addHeaderView(spacer, null, false);
		if (behavior != null) {
			behavior.setup(header);
		}
		HeaderScrollListener listener = new HeaderScrollListener(this, spacer);
		header.addOnLayoutChangeListener(listener);
		listView.setOnScrollListener(listener);
	}

	/** Moves the header up by what the list has scrolled, down to its minimum height. */
	void onListScroll(int firstVisibleItem) {
		if (header.getHeight() == 0) {
			return;
		}
		int scrolled = Integer.MAX_VALUE;
		// Row 0 is the spacer while it is on screen, so minus its top is the distance scrolled.
		// Once the spacer leaves, MAX_VALUE lets the clamp below give the full shift.
		if (firstVisibleItem == 0 && listView.getChildCount() > 0) {
			scrolled = -listView.getChildAt(0).getTop();
		}
		// Example: header 300 px and minHeight 100. A scroll of 50 moves it up 50; 250 or more
		// moves it up 200, leaving 100 showing.
		int shift = Math.min(scrolled, Math.max(0, header.getHeight() - minHeight));
		header.setTranslationY(-shift);
		if (behavior != null) {
			behavior.onScroll(shift);
		}
	}
}
