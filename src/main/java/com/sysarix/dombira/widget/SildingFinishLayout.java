/*
 * Lets the user drag the whole layout to the right to dismiss it. Touches are intercepted only
 * once a mostly horizontal, rightward drag passes the touch slop. onTouchEvent then scrolls the
 * content. On release, a Scroller animates it fully off-screen or back, and computeScroll drives
 * the frames and calls the listener's onCancel once the exit ends.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * A layout that the user swipes away to the right: past a third of its width it slides out and tells its
 * listener, otherwise it slides back.
 */
public class SildingFinishLayout extends RelativeLayout {
	private final Scroller scroller;
	private final int touchSlop;
	private CancelCallback listener;
	private View touchView;
	private float downX;
	private float downY;
	private boolean dragging;
	private boolean finishing;

	public SildingFinishLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSildingFinishListener(CancelCallback listener) {
		this.listener = listener;
	}

	/** The view on which a swipe may start. */
	public void setTouchView(View view) {
		touchView = view;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no touch view set, the layout never intercepts, and onTouchEvent falls back to the
		// default handling.
		if (touchView == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// dx must exceed the slop and also beat the vertical distance. With a slop of 16,
			// moving 30 right and 10 down intercepts, moving 30 right and 40 down does not, and a
			// leftward move never does.
			dragging = dx > touchSlop && Math.abs(ev.getY() - downY) < dx;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchView == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downX is set again here for the case where the down event reaches this view
			// directly.
			downX = ev.getX();
			return true;
		case MotionEvent.ACTION_MOVE:
			// A negative scrollX moves the content right. Math.max stops dragging left of downX,
			// which pins the content at its start.
			scrollTo((int) -Math.max(0, ev.getX() - downX), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// For example, with a width of 900, a release at scrollX -320 (past 300) finishes and
			// slides to -900, while a release at -250 slides back to 0.
			finishing = -getScrollX() > getWidth() / 3;
			int target = finishing ? -getWidth() : 0;
			// Runs over 250 ms from the current offset to the target.
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
			postInvalidate();
			return true;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		} else if (finishing) {
			// finishing is cleared before onCancel, so the listener fires once even if
			// computeScroll runs again.
			finishing = false;
			if (listener != null) {
				listener.onCancel();
			}
		}
	}
}
