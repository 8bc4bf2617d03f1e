/*
 * Caches the cover, share icon, title and artist views of one HomeMusicAdapter row; HolderLoadTask
 * passes it back to that adapter.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

/**
 * 适配器视图持有者
 */
public class SearchViewHolder implements Serializable {
    ImageView albumCover;
    ImageView shareIcon;
    TextView titleView;
    TextView artistView;
    final HomeMusicAdapter owner;

    public SearchViewHolder(HomeMusicAdapter adapter) {
        owner = adapter;
    }
}
