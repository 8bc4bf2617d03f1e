/*
 * Header behavior that registers the header image with a 0.5 parallax factor and animates the
 * height of the header text block when the header scrolls across a threshold. onSetup must run
 * before onScroll. It finds the text layout, computes the threshold from the theme's action bar
 * size plus a minimum height, and creates the animator whose updates go to
 * LrcHeightAnimatorListener.
 */
package com.sysarix.dombira.activity.main;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.header.parallax.ParallaxBehavior;
import com.sysarix.dombira.widget.header.parallax.ParallaxHelper;

public class TitleCollapseBehavior extends ParallaxBehavior {
    private int minHeight;
    private int expandedThreshold;
    /**
     * Remembers which direction last ran, so each threshold crossing starts one animation rather
     * than one per scroll event.
     */
    private boolean collapsed = false;
    private ValueAnimator heightAnimator;
    View headerTextLayout;
    private final Context context;

    public TitleCollapseBehavior(Context context) {
        this.context = context;
    }

    @Override
    public ParallaxHelper createParallaxHelper() {
        View headerImage = getHeaderView().findViewById(R.id.header_image);
        return new ParallaxHelper().addParallaxView(headerImage, 0.5f);
    }

    @Override
    protected void onSetup() {
        super.onSetup();

        headerTextLayout = getHeaderView().findViewById(R.id.header_text_layout);
        int actionBarSize = 0;
        TypedValue tv = new TypedValue();
        // If the theme has no actionBarSize, it stays 0 and the threshold equals minHeight.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.min_height_textheader_materiallike);
        // For example, a 56 px action bar with a 48 px minHeight gives a threshold of 104 px.
        expandedThreshold = actionBarSize + minHeight;

        heightAnimator = ValueAnimator.ofInt(0).setDuration(context.getResources().getInteger(android.R.integer.config_shortAnimTime));
        heightAnimator.addUpdateListener(new LrcHeightAnimatorListener(this));
    }

    @Override
    public void onScroll(int offset) {
        super.onScroll(offset);

        // Pixel position of the header's top edge: its translation plus the behavior's header
        // offset.
        float currentTop = getHeaderView().getTranslationY() + getHeaderOffset();
        if (currentTop <= expandedThreshold && !collapsed) {
            //Collapse!
            heightAnimator.setIntValues(headerTextLayout.getHeight(), expandedThreshold);
            if (heightAnimator.isRunning()) {
                heightAnimator.end();
            }
            heightAnimator.start();

            collapsed = true;
        } else if (currentTop > expandedThreshold && collapsed) {
            //Expand!
            heightAnimator.setIntValues(headerTextLayout.getHeight(), minHeight);
            if (heightAnimator.isRunning()) {
                heightAnimator.end();
            }
            heightAnimator.start();

            collapsed = false;
        }
    }
}
