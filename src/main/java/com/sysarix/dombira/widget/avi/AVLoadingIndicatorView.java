/*
 * Draws three dots in equal cells across the width and animates them by redrawing itself. Each
 * onDraw reads the uptime clock, so the dot sizes depend only on the time and no state is stored.
 */
package com.sysarix.dombira.widget.avi;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.sysarix.dombira.StyleableIds;

/**
 * A loading indicator: three dots that pulse in turn while the view is shown.
 */
public class AVLoadingIndicatorView extends View {
	private static final int DOTS = 3;
	private static final long PERIOD = 900;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AVLoadingIndicatorView(Context context) {
		this(context, null);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.AVLoadingIndicatorView);
		paint.setColor(a.getColor(StyleableIds.AVLoadingIndicatorView_indicator_color, Color.WHITE));
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) DOTS;
		float maxRadius = Math.min(cell, getHeight()) / 2f * 0.8f;
		// Position in the 900 ms cycle. Dot i lags by i thirds of it, and adding PERIOD first
		// keeps the sum non-negative.
		long time = SystemClock.uptimeMillis() % PERIOD;
		for (int i = 0; i < DOTS; i++) {
			float phase = ((time + PERIOD - i * PERIOD / DOTS) % PERIOD) / (float) PERIOD;
			// Scale falls from 1 at phase 0 to 0.4 at phase 0.5 and rises again; e.g. phase 0.25
			// gives 0.4 + 0.6 × 0.5 = 0.7.
			float scale = 0.4f + 0.6f * Math.abs(1f - 2f * phase);
			canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, maxRadius * scale, paint);
		}
		// The next frame comes in 50 ms and is asked for only while VISIBLE.
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(50);
		}
	}
}
