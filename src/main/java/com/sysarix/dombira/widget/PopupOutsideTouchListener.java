package com.sysarix.dombira.widget;

import android.view.MotionEvent;
import android.view.View;

import com.sysarix.dombira.R;

class PopupOutsideTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		int i = popup.contentView.findViewById(R.id.pop_layout).getTop();
		int j = (int) e.getY();
		if ((MotionEvent.ACTION_UP == e.getAction()) && (j < i)) {
			popup.dismiss();
		}
		return true;
	}

	final SharePopupWindow popup;

	PopupOutsideTouchListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}
}
