/*
 * Per-row view references that TopTenMusicAdapter.getView caches on the row's tag, plus the
 * adapter that made them. Serializable so putSerializable can place it in the Bundle for
 * TopTenImageHandler.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

public class TopTenViewHolder implements Serializable {
		public TopTenViewHolder(TopTenMusicAdapter owner)
        {
			super();
			adapter = owner;
        }
		LinearLayout itemLayout;
		ImageView shareIcon;
		ImageView albumCover;
		TextView titleView;
		TextView artistView;
		TextView orderView;
		final TopTenMusicAdapter adapter;
}
