/*
 * Holds the four views of one loved-song row. It is Serializable so that loadCover can put it into
 * the Bundle it sends to LovedImageHandler.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class LovedViewHolder implements Serializable {
	final LovedMusicAdapter adapter;
	ImageView cover;
	ImageView dislikeButton;
	TextView title;
	TextView artist;
	
	public LovedViewHolder(LovedMusicAdapter adapter) {
		this.adapter = adapter;
	}

}
