/*
 * Callback contract for being told the pager's adapter was replaced.
 */
package com.sysarix.dombira.widget.viewpager;

interface AdapterChangeListener {
    void onAdapterChanged(WidthAwarePagerAdapter oldAdapter, WidthAwarePagerAdapter newAdapter);
}
