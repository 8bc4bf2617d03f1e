/*
 * Caches the five child views of one ResourceAdapter row; it is Serializable because postCover
 * stores it in a Bundle with putSerializable.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

/**
 * 适配器视图持有者
 */
public class ResourceViewHolder implements Serializable {
    ImageView albumCover;
    ImageView shareIcon;
    TextView titleView;
    TextView artistView;
    TextView orderView;
    final ResourceAdapter owner;

    public ResourceViewHolder(ResourceAdapter adapter) {
        owner = adapter;
    }
}
