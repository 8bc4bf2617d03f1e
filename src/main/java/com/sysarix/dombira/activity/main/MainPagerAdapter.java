/*
 * Serves the main activity's pageViews list to a ViewPager. Each page is the prebuilt view at its
 * index, added to the container when shown and removed when discarded. The view itself is the page
 * key, which isViewFromObject compares by identity.
 */
package com.sysarix.dombira.activity.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class MainPagerAdapter extends PagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(MainActivity a) {
        activity = a;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View)activity.pageViews.get(i));
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = (View)activity.pageViews.get(i);
        viewgroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
