/*
 * Applies each animated value as the height, in pixels, of the behavior's header text layout, and
 * sets the params again so the view lays out at the new height. The animator must produce Integer
 * values or the cast fails.
 */
package com.sysarix.dombira.activity.main;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class LrcHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    private final TitleCollapseBehavior owner;

    LrcHeightAnimatorListener(TitleCollapseBehavior b) {
        owner = b;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = owner.headerTextLayout.getLayoutParams();
        layoutParams.height = animatedValue;
        owner.headerTextLayout.setLayoutParams(layoutParams);
    }
}
