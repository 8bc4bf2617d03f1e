/*
 * After layout of page three, computes the translate offsets GuideActivity uses for its four
 * moving icons and stores them in the activity's fields. Every path is a 45-degree diagonal from
 * upper right to lower left, since each start and end moves equally in x and y.
 */
package com.sysarix.dombira.guide;

import android.view.ViewTreeObserver;

class PageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GuideActivity activity;

    PageLayoutListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int top = activity.centerLayout.getTop();
        int bottom = activity.centerLayout.getBottom();
        int width = new ScreenInfo(activity).getScreenWidth();
        // Icons 2 and 3 start up and right by their bottom edge's distance from the top, and end
        // down and left by their right edge's distance from the left. Example: an icon at left
        // 100, top 50, 40 by 40 runs from (+90, -90) to (-140, +140).
        activity.icon2FromX = activity.page3Icon2.getTop() + activity.page3Icon2.getHeight();
        activity.icon2FromY = -activity.page3Icon2.getTop() - activity.page3Icon2.getHeight();
        activity.icon2ToX = -activity.page3Icon2.getWidth() - activity.page3Icon2.getLeft();
        activity.icon2ToY = activity.page3Icon2.getLeft() + activity.page3Icon2.getWidth();
        activity.icon3FromX = activity.page3Icon3.getTop() + activity.page3Icon3.getHeight();
        activity.icon3FromY = -activity.page3Icon3.getTop() - activity.page3Icon3.getHeight();
        activity.icon3ToX = -activity.page3Icon3.getWidth() - activity.page3Icon3.getLeft();
        activity.icon3ToY = activity.page3Icon3.getLeft() + activity.page3Icon3.getWidth();

        // Icons 4 and 5 start shifted by the gap from their left edge to the screen width, and end
        // shifted by the gap from their top to the height of centerLayout.
        activity.icon4FromX = width - activity.page3Icon4.getLeft();
        activity.icon4FromY = -(width - activity.page3Icon4.getLeft());
        activity.icon4ToX = -(bottom - top - activity.page3Icon4.getTop());
        activity.icon4ToY = bottom - top - activity.page3Icon4.getTop();

        activity.icon5FromX = width - activity.page3Icon5.getLeft();
        activity.icon5FromY = -(width - activity.page3Icon5.getLeft());
        activity.icon5ToX = -(bottom - top - activity.page3Icon5.getTop());
        activity.icon5ToY = bottom - top - activity.page3Icon5.getTop();
    }
}
