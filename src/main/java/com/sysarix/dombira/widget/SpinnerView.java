/*
 * Plain View with no drawing or behaviour of its own; the two-argument constructor passes defStyle
 * 0.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpinnerView extends View {

	public SpinnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    public SpinnerView(Context context, AttributeSet attrs) {
    	this(context, attrs, 0);
    }

}
