/*
 * Deferred task that puts the given pager into the idle scroll state and then calls its
 * resetScroll.
 */
package com.sysarix.dombira.widget.viewpager;

class ScrollResetRunnable implements Runnable {
    final ViewPager viewPager;

    ScrollResetRunnable(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        viewPager.resetScroll();
    }
}
