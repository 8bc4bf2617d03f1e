/*
 * Narrows DombiraSearchTextForSinger by giving afterTextChanged an empty body. It adds one call
 * that hides the keyboard and drops focus.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * The song search box: the singer search box with the in-app keyboard, whose text is read on the search action
 * instead of being handed on while typing.
 */
public class DombiraSearchText extends DombiraSearchTextForSinger {

	public DombiraSearchText(Context context) {
		super(context);
	}

	public DombiraSearchText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With an empty body, edits do nothing here beyond updating the text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

	/** Hides the in-app keyboard and leaves the box. */
	public void clearInputFocus() {
		// The keyboard is hidden first, then the box gives up focus.
		hideSoftKeyboard();
		clearFocus();
	}
}
