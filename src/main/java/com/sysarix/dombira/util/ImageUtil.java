/*
 * Holds small bitmap and service helpers. One checks for a running service by class name. The blur
 * path renders a drawable to a bitmap, shrinks the bitmap, and runs a horizontal then a vertical
 * box blur over its packed ARGB pixels. blurDrawable feeds blurBitmap, and blurBitmap calls
 * boxBlur twice.
 */
package com.sysarix.dombira.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class ImageUtil {

	/**
	 * True when a service of the given class name is running in this app.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service the manager will report. The match is
		// on the exact full class name.
		for (ActivityManager.RunningServiceInfo info : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (className.equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the drawable at its own size (100 px where it has none) and blurs that.
	 */
	public static Bitmap blurDrawable(Drawable drawable, int radius) {
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 100;
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 100;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return blurBitmap(bitmap, radius);
	}

	/**
	 * A box blur over a copy shrunk eight times (the radius shrinks with it); shown stretched as a
	 * background it reads as a blur of the given radius.
	 */
	public static Bitmap blurBitmap(Bitmap source, int radius) {
		int width = Math.max(1, source.getWidth() / 8);
		int height = Math.max(1, source.getHeight() / 8);
		// Example: a 400x240 source with radius 20 becomes a 50x30 copy blurred with r = 2. Any
		// radius below 16 still blurs with r = 1.
		int r = Math.max(1, radius / 8);
		// The ARGB_8888 copy is mutable, which setPixels needs.
		Bitmap small = Bitmap.createScaledBitmap(source, width, height, true)
				.copy(Bitmap.Config.ARGB_8888, true);
		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		// The first pass runs along rows, with pixels 1 apart and rows width apart. The second
		// runs along columns, with pixels width apart and columns 1 apart. Together they make a
		// two-dimensional box blur.
		pixels = boxBlur(boxBlur(pixels, width, height, r, 1, width), height, width, r, width, 1);
		small.setPixels(pixels, 0, width, 0, 0, width, height);
		return small;
	}

	/**
	 * Averages each pixel with its neighbours within r along one direction: lines of length
	 * "length" whose pixels lie "step" apart, the lines starting "lineStep" apart.
	 */
	private static int[] boxBlur(int[] in, int length, int lines, int r, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, red = 0, green = 0, blue = 0, count = 0;
				// The window is clipped at the ends of the line, so edge pixels average fewer
				// neighbours and count holds the real number. With r = 2, pixel 0 averages pixels
				// 0 to 2 and pixel 5 averages pixels 3 to 7.
				for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
					int p = in[start + k * step];
					// The unsigned shift keeps alpha in 0..255 even when the top bit is set. The
					// other channels are masked to one byte each.
					a += p >>> 24;
					red += (p >> 16) & 0xFF;
					green += (p >> 8) & 0xFF;
					blue += p & 0xFF;
					count++;
				}
				// Each average is at most 255, so the four channels repack into one int without
				// overlap.
				out[start + i * step] = (a / count) << 24 | (red / count) << 16
						| (green / count) << 8 | blue / count;
			}
		}
		return out;
	}
}
