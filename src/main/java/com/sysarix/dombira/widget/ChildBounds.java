/*
 * Holds four edge coordinates as mutable ints, together with a fixed reference to a
 * MishopLinearLayout.
 */
package com.sysarix.dombira.widget;

class ChildBounds {
    int left, top, right, bottom;
    final MishopLinearLayout layout;

    ChildBounds(MishopLinearLayout layout) {
        this.layout = layout;
    }
    
}
