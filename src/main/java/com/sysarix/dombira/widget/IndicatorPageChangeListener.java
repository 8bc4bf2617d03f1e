/*
 * Keeps a ViewPagerIndicator in step with its ViewPager. Scrolling moves the indicator, and
 * selecting a page restyles the tabs. Every event is also forwarded to the indicator's optional
 * pageChangeCallback, after the indicator's own work.
 */
package com.sysarix.dombira.widget;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator.pageChangeCallback != null) {
            indicator.pageChangeCallback.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.scrollIndicator(position, positionOffset);
        if (indicator.pageChangeCallback != null) {
            indicator.pageChangeCallback.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes tabViews directly, so there must be one tab view per page. The
        // selected tab's text is set to 20 sp and given a shadow after the tabs are reset.
        indicator.resetTabColors();
        indicator.highlightTab(position);
        indicator.resetTabStyles();
        ((TextView) indicator.tabViews.get(position)).setTextSize(20);
        indicator.setShadowLayer((TextView) indicator.tabViews.get(position));
        if (indicator.pageChangeCallback != null)
            indicator.pageChangeCallback.onPageSelected(position);
    }

    final ViewPagerIndicator indicator;

    IndicatorPageChangeListener(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }
}
