/*
 * Registered on the banner's ViewPager at construction. ViewPager calls it for swipes and for
 * automatic turns alike, so a swipe also resets the countdown to a full period.
 */
package com.sysarix.dombira.banner.widget.banner;

import android.support.v4.view.ViewPager;

/**
 * Redraws the title and dots for the page shown, and restarts the wait before the next automatic page.
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final SimpleImageBanner banner;

	BannerPageChangeListener(SimpleImageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onPageSelected(int position) {
		banner.invalidate();
		banner.scheduleNext(banner.period);
	}
}
