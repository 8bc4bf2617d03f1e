/*
 * Reads the application's display metrics once, at construction, and exposes the screen width in
 * pixels and the density in dpi; PageLayoutListener uses only the width.
 */
package com.sysarix.dombira.guide;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenInfo {

    private final String tag = ScreenInfo.class.getSimpleName();
    private float densityDpi = 0;
    private float density = 0;
    private DisplayMetrics metrics = new DisplayMetrics();

    public ScreenInfo(Context context) {
        Resources resources = context.getApplicationContext().getResources();
        this.metrics = resources.getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        // Density relative to the 160 dpi baseline, e.g. 480 dpi gives 3.
        density = getDensityDpi() / 160;
    }

    //get the screen width
    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    //  get  the  screen density in dpi
    public float getDensityDpi() {
        return densityDpi;
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + densityDpi;
    }

}
