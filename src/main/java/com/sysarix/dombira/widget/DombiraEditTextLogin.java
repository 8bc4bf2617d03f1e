/*
 * Adds nothing to DombiraEditText. Both constructors pass straight through, so it gets the app
 * font and the static checks.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The input field of the login, register and reset-password forms.
 */
public class DombiraEditTextLogin extends DombiraEditText {

	public DombiraEditTextLogin(Context context) {
		super(context);
	}

	public DombiraEditTextLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
