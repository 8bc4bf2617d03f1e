package com.sysarix.dombira.widget.viewpager;

import android.view.animation.Interpolator;

/**
 * Quintic ease-out curve for page scrolling.
 */
class EaseOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        // The shift makes the curve run from 0 at t=0 to 1 at t=1; t=0.5 gives 0.96875.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
