/*
 * Switch that applies the app-wide typeface from FontUtil to its thumb text in all three
 * constructors, so inflated and code-built instances look the same.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.sysarix.dombira.util.FontUtil;

public class MishopSwitch extends Switch {

	public MishopSwitch(Context context) {
		super(context);
		setSwitchTypeface(FontUtil.getTypeface());
	}

	public MishopSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSwitchTypeface(FontUtil.getTypeface());
	}

	public MishopSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setSwitchTypeface(FontUtil.getTypeface());
	}

}
