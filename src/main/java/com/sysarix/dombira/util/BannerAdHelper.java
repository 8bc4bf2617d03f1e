/*
 * Fills the activity's banner container with a banner ad view and starts loading an ad into it.
 */
package com.sysarix.dombira.util;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.sysarix.dombira.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;

public class BannerAdHelper {

	public static void showBanner(Activity activity) {
		// The layout must hold a RelativeLayout with id banner; otherwise the cast fails or
		// addView hits null.
		RelativeLayout bannerLayout = (RelativeLayout) activity.findViewById(R.id.banner);
		// 创建BannerView
		BannerView banner = new BannerView(activity, ADSize.BANNER, "YOUR_APP_ID",
				"YOUR_BANNER_POS_ID");
		bannerLayout.addView(banner);
		// 设置广告轮询
		banner.setRefresh(30);

		// 设置广告监听器
		banner.setADListener(new BannerAdListener());
		// Loading starts after the listener is set, so its callbacks cover this first request.
		banner.loadAD();
	}

}
