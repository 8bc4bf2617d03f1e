/*
 * Caches one ToptenHis row's cover container, cover, title, rank and four track views with its
 * owning adapter, and is Serializable so the image handler can receive it in a Bundle.
 */
package com.sysarix.dombira.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class ToptenHisViewHolder implements Serializable {
		public ToptenHisViewHolder(ToptenHisAdapter owner)
        {
			super();
			adapter = owner;
        }
		FrameLayout coverContainer;
		ImageView cover;
		TextView titleView;
		TextView dateView;
		TextView songOne;
		TextView songTwo;
		TextView songThree;
		TextView songFour;
        final ToptenHisAdapter adapter;
}
