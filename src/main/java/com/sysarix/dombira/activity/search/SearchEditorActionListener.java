/*
 * Runs the activity's search when the keyboard's search action fires and ignores every other
 * editor action.
 */
package com.sysarix.dombira.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	//Search activity
	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Perform search
		switch(actionId){
		case EditorInfo.IME_ACTION_SEARCH: activity.performSearch(); break;
		default: break;
		}
		// Returning false reports the action as unhandled, so the editor's default handling still
		// follows.
		return false;
	}
}
