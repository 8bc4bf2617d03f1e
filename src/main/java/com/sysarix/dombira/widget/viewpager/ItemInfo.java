/*
 * Per-page record holding adapter object, position, scroll flag, width fraction and offset.
 */
package com.sysarix.dombira.widget.viewpager;

class ItemInfo {

    Object object;
    int position;
    boolean scrolling;
    float widthFactor;
    float offset;
}
