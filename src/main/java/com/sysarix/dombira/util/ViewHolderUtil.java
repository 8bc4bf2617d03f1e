/*
 * Caches child views per list row in a SparseArray stored as the row's tag, keyed by view id.
 */
package com.sysarix.dombira.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtil {

	/**
	 * Finds a child of a list row once and keeps it in the row's tag, so a recycled row skips
	 * findViewById.
	 */
	@SuppressWarnings("unchecked")
	public static View findViewCached(View convertView, int id) {
		// The row's tag must be unset or be such a SparseArray. Any other tag makes this cast
		// throw.
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			// An id that is not found is stored as null, so it is looked up again on the next
			// call.
			holder.put(id, child);
		}
		return child;
	}
}
