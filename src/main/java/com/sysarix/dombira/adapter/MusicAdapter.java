/*
 * Shows a plain song list in the music_listitem layout, with cover, title and artist, and a
 * ListItemHolder as each row's tag. On each bind, ResourceList.LISTTYPE chooses how the cover is
 * loaded. A value of 0 loads local album art through AudioLoader and caches it per album id. A
 * value of 1 starts a ListItemLoadTask with the poster url on a one-thread executor. loadCover
 * wraps a holder and url in a what-0 Message for the ImageLoadHandler.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	private List items;
	/**
	 * Overwritten on each getView call with the holder of the row being bound.
	 */
	ListItemHolder holder = null;
	Map bitmapCache = new HashMap();
	Handler handler = new ImageLoadHandler(this);
	
	public MusicAdapter(Context ctx, List bitmap) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		items = bitmap;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is read on every bind, so a change to the static value shows up as rows are next
		// bound. Values other than 0 and 1 leave the cover untouched.
		int listType = ResourceList.LISTTYPE;
		if ( convertView == null ) {
			holder = new ListItemHolder(this);
			convertView=inflater.inflate(R.layout.music_listitem, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.img_album);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.artist = (TextView)convertView.findViewById(R.id.tv_artist);
			
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		Resource resource = (Resource)items.get(position);
		String albumId = resource.getAlbum_id();
		String songId = resource.getId();
		String poster = resource.getPoster();
		String title = resource.getTitle();
		String artist = resource.getArtist();
		if(listType == 0) {
			/*!
			 * load system local music cover
			 * !*/
			Bitmap localbitmap ;
			if(bitmapCache!= null && bitmapCache.containsKey(albumId)) {
				localbitmap = (Bitmap)bitmapCache.get(albumId);
			} else {
				// A missing id falls back to "-1" so parseLong gets a number. For example, a null
				// songId with albumId "7" gives sid = -1 and aid = 7, and the bitmap is stored
				// under "7".
				if(StringUtils.isEmptyOrNull(songId)){
					songId="-1";
				}
				if(StringUtils.isEmptyOrNull(albumId)) {
					albumId= "-1";
				}
				long sid= Long.parseLong(songId);
				long aid= Long.parseLong(albumId);
				localbitmap = AudioLoader.getAlbumArt(
						context,
						sid,
						aid,
						true,
						true
					);		
		
				//Cache album art.
				bitmapCache.put(albumId, localbitmap);
			}		
			holder.cover.setImageBitmap(localbitmap);
		} else if(listType == 1) {
			ExecutorService executor = Executors.newFixedThreadPool(1);
			ListItemLoadTask nct = new ListItemLoadTask(this);
			nct.setUrl(poster);
			nct.executeOnExecutor(executor, new ListItemHolder[]{holder});
			executor.shutdown();
		}		
		holder.title.setText(title);
		holder.artist.setText(artist);	
		
		return convertView;
	}
	
	/**
	 * Puts the holder with putSerializable and the url with putString, under the keys "holder" and
	 * "url", in a Message whose what is 0, then sends it to the handler field.
	 */
	final void loadCover (ListItemHolder holder, String url) {
		Message msg = new Message();
		msg.what = 0;
		Bundle b = new Bundle();
		b.putSerializable("holder", holder);
		b.putString("url", url);
		msg.setData(b);
		handler.sendMessage(msg);
	}

}
