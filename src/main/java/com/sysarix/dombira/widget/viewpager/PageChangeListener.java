/*
 * Callbacks a pager user implements to hear about page selection, scroll progress and scroll-state
 * changes.
 */
package com.sysarix.dombira.widget.viewpager;

public interface PageChangeListener {

    public abstract void onPageSelected(int position);

    public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public abstract void onPageScrollStateChanged(int state);

}
