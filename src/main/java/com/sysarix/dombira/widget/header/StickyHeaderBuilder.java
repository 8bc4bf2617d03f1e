/*
 * Subclass whose methods call the with* methods and return StickyHeaderBuilder, so chained calls
 * keep this type; build comes from HeaderBuilder unchanged.
 */
package com.sysarix.dombira.widget.header;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.sysarix.dombira.widget.header.parallax.ParallaxBehavior;

/**
 * The header builder under the short method names that the pushed-list screen uses.
 */
public class StickyHeaderBuilder extends HeaderBuilder {

	private StickyHeaderBuilder(ListView listView) {
		super(listView);
	}

	/**
	 * The constructor is private, so attach is the only way to get one.
	 */
	public static StickyHeaderBuilder attach(ListView listView) {
		return new StickyHeaderBuilder(listView);
	}

	public StickyHeaderBuilder header(int viewId, FrameLayout header) {
		withHeader(viewId, header);
		return this;
	}

	public StickyHeaderBuilder minHeight(int dimenRes) {
		withMinHeight(dimenRes);
		return this;
	}

	public StickyHeaderBuilder behavior(ParallaxBehavior behavior) {
		withBehavior(behavior);
		return this;
	}
}
