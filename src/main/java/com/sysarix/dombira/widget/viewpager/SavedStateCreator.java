/*
 * Parcel creator callbacks for ViewPager.SavedState, whose overrides delegate to public helpers
 * that build a state from a parcel with the given class loader or allocate an array.
 */
package com.sysarix.dombira.widget.viewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {

    @Override
    public ViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return createSavedState(in, loader);
    }

    @Override
    public ViewPager.SavedState[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public ViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
        return new ViewPager.SavedState(in, loader);
    }

    public ViewPager.SavedState[] newSavedStateArray(int size) {
        // The new array holds only null slots of the requested length.
        return new ViewPager.SavedState[size];
    }
}
