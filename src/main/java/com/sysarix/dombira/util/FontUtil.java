/*
 * Caches one Typeface for the whole process, created lazily from the application's assets on the
 * first call.
 */
package com.sysarix.dombira.util;

import android.graphics.Typeface;

import com.sysarix.dombira.application.Myapp;

/**
 * The app's text font, loaded once from assets/fonts/dombira.ttf.
 */
public class FontUtil {

	/**
	 * Stays null until the first getTypeface call. The synchronized getter keeps two threads from
	 * loading it twice.
	 */
	private static Typeface typeface;

	public static synchronized Typeface getTypeface() {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(Myapp.getInstance().getAssets(),
					"fonts/dombira.ttf");
		}
		return typeface;
	}
}
