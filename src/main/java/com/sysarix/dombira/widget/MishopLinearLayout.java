/*
 * Flow layout: measuring places children left to right, each at its natural size with 8 px gaps,
 * and wraps to a new row 5 px below the lowest child so far when one would reach the width limit.
 * The computed rectangles are cached per child in childBounds, and onLayout only applies them, so
 * measuring must run before layout.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class MishopLinearLayout extends LinearLayout {

	/**
	 * Maps each child view to the bounds from the last onMeasure; a child with no entry is not
	 * laid out.
	 */
	Hashtable childBounds = new Hashtable();
	int currentLeft, currentRight, currentTop, currentBottom;

	public MishopLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		applyLayoutParams();
	}

	private void applyLayoutParams() {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);

	}

	private Context context;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured width always equals the spec size, whatever the mode.
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int currentWidth = 0;
		int currentLine = 0;
		currentLeft = 0;
		currentRight = 0;
		currentTop = 5;
		currentBottom = 0;
		int lastBottom = 0;
		for (int i = 0; i < count; i++) {
			View childView = this.getChildAt(i);
			// A spec of 0 is UNSPECIFIED, so each child takes its natural size regardless of its
			// layout params.
			childView.measure(0, 0);
			int childWidth = childView.getMeasuredWidth();
			int childHeight = childView.getMeasuredHeight();
			currentWidth += childWidth;

			ChildBounds bounds = new ChildBounds(this);
			// Left edge: padding plus the width and 8 px gap of each earlier child on the row.
			// With a row starting at child 3, child 5 gets padding + w3 + 8 + w4 + 8.
			currentLeft = computeLineOffset(i - currentLine, i);
			currentRight = currentLeft + childView.getMeasuredWidth();
			// start a new row when the child no longer fits
			if (currentRight >= maxWidth) {
				currentLine = i;
				currentLeft = 0;
				currentRight = currentLeft + childView.getMeasuredWidth();
				currentTop = lastBottom + 5;
				currentWidth = childWidth;
			}
			currentBottom = currentTop + childView.getMeasuredHeight();
			lastBottom = Math.max(lastBottom, currentBottom);

			bounds.left = currentLeft;
			// Top is moved down 3 px while bottom is not, so the laid-out height is the measured
			// height minus 3.
			bounds.top = currentTop+3;
			bounds.right = currentRight;
			bounds.bottom = currentBottom;

			childBounds.put(childView, bounds);
		}
		// Height is the lowest child bottom, 0 with no children.
		setMeasuredDimension(maxWidth, lastBottom);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LinearLayout.LayoutParams(1, 1);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View childView = this.getChildAt(i);
			ChildBounds bounds = (ChildBounds) childBounds.get(childView);
			if (bounds != null)
				childView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
		}
	}

	/**
	 * Recurses once per earlier child on the row, adding the previous child's width plus 8 at each
	 * step, and bottoms out at the left padding.
	 */
	public int computeLineOffset(int index, int endIndex) {
		if (index > 0) {
			return computeLineOffset(index - 1, endIndex - 1)
					+ getChildAt(endIndex - 1).getMeasuredWidth() + 8;
		} else {
			return getPaddingLeft();
		}
	}

}
