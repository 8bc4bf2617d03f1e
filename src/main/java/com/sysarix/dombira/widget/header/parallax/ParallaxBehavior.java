/*
 * Subclasses supply a ParallaxHelper through createParallaxHelper, which onSetup calls once per
 * setup; onScroll forwards each offset to it.
 */
package com.sysarix.dombira.widget.header.parallax;

import android.view.View;

/**
 * What a collapsing list header does as the list scrolls. HeaderBuilder sets it up on the header view and then
 * reports each scroll as the number of pixels the header has moved up.
 */
public abstract class ParallaxBehavior {
	private View headerView;
	private ParallaxHelper parallaxHelper;

	public abstract ParallaxHelper createParallaxHelper();

	public void setup(View header) {
		headerView = header;
		onSetup();
	}

	/**
	 * An override that does not call super leaves no helper, and onScroll then does nothing.
	 */
	protected void onSetup() {
		parallaxHelper = createParallaxHelper();
	}

	public void onScroll(int offset) {
		if (parallaxHelper != null) {
			parallaxHelper.onScroll(offset);
		}
	}

	/**
	 * Null until setup runs.
	 */
	public View getHeaderView() {
		return headerView;
	}

	/** The bottom of the header at rest, so that adding its translation gives the visible bottom. */
	public int getHeaderOffset() {
		return headerView.getBottom();
	}
}
