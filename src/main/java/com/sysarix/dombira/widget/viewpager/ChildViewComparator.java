/*
 * Orders pager children with all non-decor views before decor views, and by ascending layout
 * position within each group.
 */
package com.sysarix.dombira.widget.viewpager;

import android.view.View;

import java.util.Comparator;

class ChildViewComparator implements Comparator<View> {

    @Override
    public int compare(View lhs, View rhs) {
        return compareViews(lhs, rhs);
    }

    public int compareViews(View lhs, View rhs) {
        // The casts assume every child carries ViewPager.LayoutParams; other params throw
        // ClassCastException.
        final ViewPager.LayoutParams llp = (ViewPager.LayoutParams) lhs.getLayoutParams();
        final ViewPager.LayoutParams rlp = (ViewPager.LayoutParams) rhs.getLayoutParams();
        if (llp.isDecor != rlp.isDecor) {
            return llp.isDecor ? 1 : -1;
        }
        return llp.position - rlp.position;
    }

}
