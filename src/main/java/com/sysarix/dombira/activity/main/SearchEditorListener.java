package com.sysarix.dombira.activity.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * On the keyboard's search action this calls the activity's hideKeyboard. Returning false
 * leaves the default editor handling in place.
 */
class SearchEditorListener implements TextView.OnEditorActionListener {
	final MoreSingerActivity activity;

	SearchEditorListener(MoreSingerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.hideKeyboard();
		}
		return false;
	}

}
