/*
 * ToggleButton that takes the FontUtil typeface, except in layout-editor edit mode, where FontUtil
 * is not called so the preview can render.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.sysarix.dombira.util.FontUtil;

public class MishopToggleButton extends ToggleButton {
	Context context;

	public MishopToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		if (!isInEditMode())
			super.setTypeface(FontUtil.getTypeface());
	}

	public MishopToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (!isInEditMode())
			super.setTypeface(FontUtil.getTypeface());
    }
}
