/*
 * Posted by SimpleImageBanner.scheduleNext only while there are at least two items; with 3 items,
 * page 2 wraps to (2 + 1) % 3 = 0.
 */
package com.sysarix.dombira.banner.widget.banner;

/**
 * Shows the next banner page, back to the first after the last.
 */
class BannerScrollRunnable implements Runnable {
	private final SimpleImageBanner banner;

	BannerScrollRunnable(SimpleImageBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.pager.setCurrentItem((banner.pager.getCurrentItem() + 1) % banner.items.size());
	}
}
