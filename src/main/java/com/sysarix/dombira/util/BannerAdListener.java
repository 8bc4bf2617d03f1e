/*
 * Banner ad callbacks that ignore both a failed and a received ad.
 */
package com.sysarix.dombira.util;

import com.qq.e.ads.banner.AbstractBannerADListener;

class BannerAdListener extends AbstractBannerADListener {

	@Override
	public void onNoAD(int errorCode) {

	}

	@Override
	public void onADReceiv() {

	}

}
