/*
 * Highlights the page dot that matches the pager's current item. All dots are first reset through
 * the activity, then the list (0), cover (1) or lyric (2) dot gets the selected drawable.
 */
package com.sysarix.dombira.activity.main;

import android.support.v4.view.ViewPager;

import com.sysarix.dombira.R;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {

    private final MusicActivity activity;

    IndicatorPageChangeListener(MusicActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The pager's current item is read instead of the argument. Any position beyond 2 leaves
        // every dot as it was, without even a reset.
        switch (activity.viewPager.getCurrentItem()) {
            case 0:
                activity.resetDots();
                activity.listDot.setImageResource(R.drawable.cover_point_c);
                break;
            case 1:
                activity.resetDots();
                activity.coverDot.setImageResource(R.drawable.cover_point_c);
                break;
            case 2:
                activity.resetDots();
                activity.lyricDot.setImageResource(R.drawable.cover_point_c);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
