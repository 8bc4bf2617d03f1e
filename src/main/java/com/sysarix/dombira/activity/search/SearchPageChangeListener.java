/*
 * Keeps the tab highlighting in step with the pager. When a page is selected, it resets both tabs
 * and marks the current one with its pressed icon and red text: 0 marks music, 1 marks singer, and
 * any other index is left reset. The two scroll callbacks do nothing.
 */
package com.sysarix.dombira.activity.search;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;

import com.sysarix.dombira.R;

class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
	//Search activity
	final SearchActivity activity;

	SearchPageChangeListener(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		int index = activity.viewPager.getCurrentItem();
		Resources res = activity.getResources();
		switch(index){
			case 0:
				activity.resetTabs(); activity.musicTabImage.setImageResource(R.drawable.song_pressed);
				activity.musicTabText.setTextColor(res.getColor(R.color.red));
				break;
			case 1:
				activity.resetTabs(); activity.singerTabImage.setImageResource(R.drawable.singer_pressed);
				activity.singerTabText.setTextColor(res.getColor(R.color.red));
				break;
		}
	}
}
