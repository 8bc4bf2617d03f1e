/*
 * Sorts page records by ascending adapter position, subtracting one position from the other.
 */
package com.sysarix.dombira.widget.viewpager;

import java.util.Comparator;

class ItemPositionComparator implements Comparator<ItemInfo> {

    @Override
    public int compare(ItemInfo lhs, ItemInfo rhs) {
        return compareByPosition(lhs, rhs);
    }

    public int compareByPosition(ItemInfo lhs, ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
