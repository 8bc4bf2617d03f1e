/*
 * Describes a ViewPager to accessibility services and carries out their scroll actions. Events and
 * node info report the pager's class name, and they are marked scrollable only when an adapter
 * with more than one page is set. Forward and backward scroll actions are offered and carried out
 * only when the pager can scroll horizontally in that direction, and each moves the current item
 * by one.
 */
package com.sysarix.dombira.widget.viewpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityEventCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.view.accessibility.AccessibilityRecordCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

class ViewPagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ViewPager viewPager;

    ViewPagerAccessibilityDelegate(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName(ViewPager.class.getName());
        final AccessibilityRecordCompat recordCompat = AccessibilityEventCompat.asRecord(event);
        recordCompat.setScrollable(hasMultiplePages());
        // Scroll events carry the item count and report the current item as both start and end
        // index; without an adapter they carry only the scrollable flag.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED
                && viewPager.adapter != null) {
            recordCompat.setItemCount(viewPager.adapter.getCount());
            recordCompat.setFromIndex(viewPager.currentItem);
            recordCompat.setToIndex(viewPager.currentItem);
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(ViewPager.class.getName());
        info.setScrollable(hasMultiplePages());
        // Direction 1 checks for room toward later pages, and -1 toward earlier ones.
        if (viewPager.canScrollHorizontally(1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (viewPager.canScrollHorizontally(-1)) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions the base delegate handles come before the pager's own scrolling.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }

        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                // When the pager cannot scroll forward, control falls through to return false, so
                // the service learns nothing moved.
                if (viewPager.canScrollHorizontally(1)) {
                    viewPager.setCurrentItem(viewPager.currentItem + 1);
                    return true;
                }
            }
                return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (viewPager.canScrollHorizontally(-1)) {
                    viewPager.setCurrentItem(viewPager.currentItem - 1);
                    return true;
                }
            }
                return false;
        }
        return false;
    }

    /**
     * Two or more pages make the pager scrollable; zero or one page, or no adapter, does not.
     */
    private boolean hasMultiplePages() {
        return viewPager.adapter != null && viewPager.adapter.getCount() > 1;
    }
}
