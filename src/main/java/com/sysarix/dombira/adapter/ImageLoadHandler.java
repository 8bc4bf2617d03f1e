package com.sysarix.dombira.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.sysarix.dombira.R;
import com.bumptech.glide.f_2;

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
		ListItemHolder holder = (ListItemHolder)b.getSerializable("holder");
		
		switch (msg.what) 
		{
		case 0:
			 f_2
			.b(mAdapter.context)
			 .a(url)
			 .a(100, 100)
			 .a()
			 .a(R.drawable.cover_default)
			 .b(R.drawable.cover_default)							 
			 .a(holder.cover);
			break;

		default:
			break;
		}		
	}	
}
