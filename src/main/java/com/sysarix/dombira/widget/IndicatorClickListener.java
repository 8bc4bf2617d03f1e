/*
 * Click listener that moves the indicator's ViewPager to the page index fixed at construction;
 * each indicator item gets its own listener.
 */
package com.sysarix.dombira.widget;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            this.indicator.viewPager.setCurrentItem(this.index);
        }
        final ViewPagerIndicator indicator;
        private final int index;
        IndicatorClickListener(ViewPagerIndicator indicator, int index) {
            this.indicator = indicator;
            this.index = index;
        }
}
