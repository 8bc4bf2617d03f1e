/*
 * Two parallel lists, matched by index, hold each view and its ratio.
 */
package com.sysarix.dombira.widget.header.parallax;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves views of a header against its scroll, each at its own rate, so that they seem to scroll slower.
 */
public class ParallaxHelper {
	private final List<View> views = new ArrayList<View>();
	private final List<Float> ratios = new ArrayList<Float>();

	public ParallaxHelper addParallaxView(View view, float ratio) {
		views.add(view);
		ratios.add(ratio);
		return this;
	}

	public void onScroll(int offset) {
		for (int i = 0; i < views.size(); i++) {
			// e.g. offset 200 and ratio 0.5: the view moves down 100 inside a header that moved up
			// 200, so on screen it rises only 100.
			views.get(i).setTranslationY(offset * ratios.get(i));
		}
	}
}
