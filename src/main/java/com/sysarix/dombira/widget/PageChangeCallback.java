/*
 * Three hooks: page selection, scroll progress with fractional and pixel offsets, and scroll state
 * changes.
 */
package com.sysarix.dombira.widget;

/**
 *  ViewPagerIndicator 页面变化时的回调
 */
public interface PageChangeCallback
{
	public void onPageSelected(int position);
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	public void onPageScrollStateChanged(int state);
}
