/*
 * Loads cover images for list rows on the handler's thread. A message with code 0 carries an image
 * URL and the row holder in its data bundle. The handler has Glide load that image into the
 * holder's cover view, using the adapter's context; other codes are ignored.
 */
package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.bumptech.glide.Glide;

class ImageLoadHandler extends Handler
{
	final MusicAdapter mAdapter;
	
	ImageLoadHandler(MusicAdapter _adapter)
	{
		this.mAdapter = _adapter;
	}
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		Bundle b = msg.getData();
		String url = b.getString("url");
		// For message codes other than 0, url and holder may be null; only case 0 dereferences the
		// holder.
		ListItemHolder holder = (ListItemHolder)b.getSerializable("holder");
		
		switch (msg.what) 
		{
		case 0:
			 // Decodes at 100 by 100 and center-crops. cover_default is shown while loading and
			 // also when the load fails.
			 Glide
			.with(mAdapter.context)
			 .load(url)
			 .override(100, 100)
			 .centerCrop()
			 .placeholder(R.drawable.cover_default)
			 .error(R.drawable.cover_default)							 
			 .into(holder.cover);
			break;

		default:
			break;
		}		
	}	
}
