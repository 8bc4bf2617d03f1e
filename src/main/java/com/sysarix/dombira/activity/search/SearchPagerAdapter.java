/*
 * Serves the activity's prebuilt page views by position. instantiateItem adds the stored view to
 * the container and returns that view as the page key, which is why isViewFromObject is a plain
 * identity check. destroyItem only detaches the view, so it stays in pageViews to be added again
 * later.
 */
package com.sysarix.dombira.activity.search;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SearchPagerAdapter extends PagerAdapter {
	//Search activity
	final SearchActivity activity;

	SearchPagerAdapter(SearchActivity activity){
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Item removal
		container.removeView(activity.pageViews.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		View view = activity.pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}
}
