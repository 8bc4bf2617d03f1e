/*
 * Stand-in for the GDT ad SDK's AbstractBannerADListener (com.qq.e.ads.banner), which no registry serves: the
 * app's receiver of a banner's outcome.
 */
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(int errorCode);

	public abstract void onADReceiv();
}
