package com.sysarix.dombira.widget.viewpager;

import android.view.View;

/**
 * Position 0 is the current page; pages on either side get negative or positive positions.
 */
public interface PageTransformer {

    /**
     * Apply a property transformation to the given page.
     * 
     * @param page Apply the transformation to this page
     * @param position Position of the page relative to the current page
     */
    public void transformPage(View page, float position);
}
