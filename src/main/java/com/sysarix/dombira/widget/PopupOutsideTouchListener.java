/*
 * Touch listener on the share popup's content view that dismisses the popup when a finger lifts
 * above the top of its pop_layout child.
 */
package com.sysarix.dombira.widget;

import android.view.MotionEvent;
import android.view.View;

import com.sysarix.dombira.R;

class PopupOutsideTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) e.getY();
		// Only ACTION_UP counts. For example, with top at 300 a lift at y 120 dismisses, while
		// every event is still consumed.
		if ((MotionEvent.ACTION_UP == e.getAction()) && (y < top)) {
			popup.dismiss();
		}
		return true;
	}

	final SharePopupWindow popup;

	PopupOutsideTouchListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}
}
