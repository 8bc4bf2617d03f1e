/*
 * Click listener that dismisses the SharePopupWindow it was built with; that popup binds it to its
 * cancel button.
 */
package com.sysarix.dombira.widget;

import android.view.View;

class PopupCancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

	final SharePopupWindow popup;

	PopupCancelClickListener(SharePopupWindow popupWindow) {
		this.popup = popupWindow;
	}
}
