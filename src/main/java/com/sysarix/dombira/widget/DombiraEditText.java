/*
 * Gives every instance the shared app typeface. It also offers static checks on any EditText's
 * trimmed text: an e-mail shape, and a user name made of letters, digits and underscores.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sysarix.dombira.util.FontUtil;

import java.util.regex.Pattern;

/**
 * An input field in the app's font, with the checks the account forms run on their fields.
 */
public class DombiraEditText extends EditText {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** Letters of any script, digits and the underscore. */
	private static final Pattern USER_NAME = Pattern.compile("^[\\p{L}\\p{M}0-9_]+$");

	public DombiraEditText(Context context) {
		super(context);
		applyCustomTypeface();
	}

	public DombiraEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomTypeface();
	}

	private void applyCustomTypeface() {
		// In the layout editor isInEditMode is true, so the default font stays.
		if (!isInEditMode()) {
			setTypeface(FontUtil.getTypeface());
		}
	}

	public static boolean isValidEmail(EditText edit) {
		return EMAIL.matcher(edit.getText().toString().trim()).matches();
	}

	public static boolean isValidUserName(EditText edit) {
		// \p{M} also admits combining marks. An empty or all-space field fails, because + needs at
		// least one character.
		return USER_NAME.matcher(edit.getText().toString().trim()).matches();
	}
}
