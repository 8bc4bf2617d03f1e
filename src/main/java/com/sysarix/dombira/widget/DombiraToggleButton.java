/*
 * A ToggleButton that sets the shared FontUtil typeface in each constructor. Unlike
 * DombiraTextView, it has no isInEditMode check, so the font is loaded even in the layout editor
 * preview.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.sysarix.dombira.util.FontUtil;

public class DombiraToggleButton extends ToggleButton {

	public DombiraToggleButton(Context context) {
		super(context);
		this.setTypeface(FontUtil.getTypeface());
	}

	public DombiraToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setTypeface(FontUtil.getTypeface());
	}

	public DombiraToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setTypeface(FontUtil.getTypeface());
	}

}
