package com.sysarix.dombira.widget.viewpager;

import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter for {@link ViewPager}.
 */
public abstract class WidthAwarePagerAdapter extends PagerAdapter {

    @Override
    public float getPageWidth(int position) {
        // PagerAdapter returns 1.0 here, so each page spans the full pager width unless a subclass
        // overrides this.
        return super.getPageWidth(position);
    }

    /**
     * Returns the width of the page at the given position as a fraction of
     * the pager width.
     * 
     * @param position Index within the adapter's data set
     * @return The page width fraction
     */
    public float pageWidthAt(int position) {
        return getPageWidth(position);
    }

}
