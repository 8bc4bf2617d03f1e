/*
 * Serves GuideActivity's pre-inflated pages list to the pager. Each position's view is added to
 * the container on instantiation and removed on destruction. The view itself is the key object,
 * which is why isViewFromObject compares identity.
 */
package com.sysarix.dombira.guide;

import android.view.View;
import android.view.ViewGroup;

import com.sysarix.dombira.widget.viewpager.WidthAwarePagerAdapter;

class GuidePagerAdapter extends WidthAwarePagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView((View) activity.pages.get(position));
        return activity.pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            java.lang.Object object) {
        container.removeView((View) object);
    }
}
