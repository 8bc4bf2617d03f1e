/*
 * Serializable row holder for a MusicAdapter: cover, title and artist views plus the adapter that
 * made it.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class ListItemHolder implements Serializable {
    ImageView cover;
    TextView title;
	TextView artist;
	final MusicAdapter owner;
    
    public ListItemHolder(MusicAdapter owner){
    	this.owner = owner;
    }
}
