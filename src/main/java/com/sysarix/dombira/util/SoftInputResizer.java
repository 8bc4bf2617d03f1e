/*
 * Keeps an activity's content view sized to the part of the window the soft keyboard leaves
 * visible. attach registers a layout listener on the first child of the content frame. On each
 * layout pass, resizeContent measures the visible frame and sets the child's height to it when the
 * keyboard seems open, or to the full root height otherwise.
 */
package com.sysarix.dombira.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/****
 * 根据软键盘的显示与隐藏调整内容视图的高度
 * 
 */
public class SoftInputResizer {

	private View contentView;
	private int lastVisibleHeight;
	private FrameLayout.LayoutParams contentParams;

	public static void attach(Activity activity) {
		// The instance stays alive only through the listener it registers.
		new SoftInputResizer(activity);
	}

	private SoftInputResizer(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeListener(this));
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	final void resizeContent() {
		int newVisibleHeight = computeVisibleHeight();
		// lastVisibleHeight starts at 0, so the first pass always resizes; requestLayout triggers
		// another pass, but with an unchanged height this check stops the loop.
		if (newVisibleHeight != lastVisibleHeight) {
			int rootHeight = contentView.getRootView().getHeight();
			int offsetHeight = rootHeight - newVisibleHeight;
			// A drop of more than a quarter of the root height counts as the keyboard being open.
			// Example: with root 1920, a visible height of 1045 gives offset 875 > 480, so the
			// height becomes 1045; a visible height of 1845 gives offset 75, so the height becomes
			// 1920.
			if (offsetHeight > rootHeight / 4) {
				// 键盘显示的时候
				contentParams.height = rootHeight - offsetHeight;
			} else {
				// 键盘隐藏的时候
				contentParams.height = rootHeight;
			}
			contentView.requestLayout();
			lastVisibleHeight = newVisibleHeight;
		}
	}
	
	private int computeVisibleHeight() {
	     Rect r = new Rect();
	     contentView.getWindowVisibleDisplayFrame(r);
	     // The result is the visible frame's height plus 45 pixels.
	     return r.bottom - r.top + 45;
	}
	
}
