/*
 * Sends both change and invalidation notifications from the data set to the same ViewPager
 * refresh, dataSetChanged.
 */
package com.sysarix.dombira.widget.viewpager;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final ViewPager viewPager;

    AdapterDataObserver(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onChanged() {
        viewPager.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        viewPager.dataSetChanged();
    }

}
