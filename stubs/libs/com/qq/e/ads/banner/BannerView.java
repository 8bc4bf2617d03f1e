/*
 * Stand-in for the GDT ad SDK's BannerView (com.qq.e.ads.banner), which no registry serves. Ads are not
 * rebuilt: the view is empty and shows nothing, and loadAD reports that there is no ad.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {

	/** The code loadAD reports: no ad to show. */
	public static final int NO_AD = 501;

	private AbstractBannerADListener listener;

	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	/** Shows nothing, so it takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Does nothing here; the GDT SDK reloads the banner every given number of seconds.
	 */
	public void setRefresh(int seconds) {
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		if (listener != null) {
			listener.onNoAD(NO_AD);
		}
	}
}
