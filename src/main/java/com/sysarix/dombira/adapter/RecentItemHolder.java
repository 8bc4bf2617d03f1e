/*
 * Serializable row holder for a RecentPlayedAdapter: cover, title and artist views plus the
 * adapter that made it; CoverLoadHandler loads into its cover.
 */
package com.sysarix.dombira.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class RecentItemHolder implements Serializable {
    ImageView cover;
    TextView title;
	TextView artist;
	final RecentPlayedAdapter owner;
    
    public RecentItemHolder(RecentPlayedAdapter owner){
    	this.owner = owner;
    }
}
