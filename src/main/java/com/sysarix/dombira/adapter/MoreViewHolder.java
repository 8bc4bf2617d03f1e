/*
 * Holds the views of one row of MoreMusicAdapter. It is Serializable so that loadCover can place
 * it in a Bundle for MoreImageHandler.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class MoreViewHolder implements Serializable {
	final MoreMusicAdapter adapter;
	TextView title;
	TextView artist;
	ImageView cover;
	ImageView shareButton;
	
	public MoreViewHolder(MoreMusicAdapter adapter) {
		this.adapter = adapter;
	}

}
