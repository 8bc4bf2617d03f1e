/*
 * Forwards every global layout pass of the watched view to SoftInputResizer.resizeContent.
 */
package com.sysarix.dombira.util;

import android.view.ViewTreeObserver;

class ResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	SoftInputResizer owner;

	ResizeListener(SoftInputResizer owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		owner.resizeContent();
	}

}
