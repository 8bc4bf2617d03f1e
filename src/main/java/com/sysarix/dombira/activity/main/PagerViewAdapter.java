/*
 * Serves the activity's tab views as pager pages. Each page object is the view itself: it is added
 * to the container when instantiated and removed by position when destroyed. The page count
 * follows the size of the tab view list.
 */
package com.sysarix.dombira.activity.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class PagerViewAdapter extends PagerAdapter {

    private final MusicActivity activity;

    PagerViewAdapter(MusicActivity a) {
        activity = a;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) activity.tabViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View indicatorView = (View) activity.tabViews.get(position);
        container.addView(indicatorView);
        return indicatorView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // An identity check is enough because instantiateItem returns the very view it added.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return activity.tabViews.size();
    }
}
