/*
 * Lists songs in the more_music_listitem layout, with a tagged view holder and a share icon on
 * each row. The static ResourceList.LISTTYPE picks the cover source on every bind. A value of 0
 * reads local album art through AudioLoader with a per-album cache. A value of 1 runs a
 * MoreCoverTask whose completion reaches loadCover and then MoreImageHandler, which loads the
 * poster url with Glide. Any other value sets no cover, so a recycled row keeps its old image. The
 * share icon opens a SharePopupWindow, and ShareMenuListener routes its clicks to ShareManager.
 */
package com.sysarix.dombira.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.widget.SharePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MoreMusicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	private List items;
	MoreViewHolder holder = null;
	Map bitmapCache = new HashMap();
	Handler handler = new MoreImageHandler(this);
	/**
	 * showShareMenu sets this field and ShareMenuListener dismisses it. ShareMenuListener also
	 * creates tencentShare on the first click and reuses it after that.
	 */
	SharePopupWindow sharePopup;
	ShareManager tencentShare;
	
	public MoreMusicAdapter(Context ctx, List resourceList) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		items = resourceList;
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
		int listType = ResourceList.LISTTYPE;
		if ( convertView == null ) {
			holder = new MoreViewHolder(this);
			convertView=inflater.inflate(R.layout.more_music_listitem, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.img_album);
			holder.shareButton = (ImageView)convertView.findViewById(R.id.list_icon_share);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.artist = (TextView)convertView.findViewById(R.id.tv_artist);
			
			convertView.setTag(holder);
		} else {
			holder = (MoreViewHolder) convertView.getTag();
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
				// An empty or null id becomes "-1" before Long.parseLong. For example, songId ""
				// with albumId "12" gives sid = -1 and aid = 12, and the bitmap is cached under
				// "12".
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
			MoreCoverTask nct = new MoreCoverTask(this);
			nct.setUrl(poster);
			// Each bind makes a new one-thread executor. Calling shutdown right after execute
			// still lets this task run.
			nct.executeOnExecutor(executor, new MoreViewHolder[]{holder});
			executor.shutdown();
		}		
		holder.title.setText(title);
		holder.artist.setText(artist);	
		holder.shareButton.setOnClickListener(new MoreClickListener(this, resource));
		return convertView;
	}
	
	final void loadCover (MoreViewHolder holder, String url) {
		Message msg = new Message();
		msg.what = 0;
		Bundle b = new Bundle();
		b.putSerializable("holder", holder);
		b.putString("url", url);
		msg.setData(b);
		handler.sendMessage(msg);
	}
	
	/**
	 * context must be an Activity, because it is cast both to build the popup and to find the
	 * anchor. The popup is anchored on a view with id list_icon_share found from the activity and
	 * shown at the bottom center.
	 */
	final void showShareMenu(Resource resource) {
		ShareMenuListener listener = new ShareMenuListener(this, resource);
		sharePopup = new SharePopupWindow((Activity)context, listener);
		sharePopup.showAtLocation((View) ((Activity)context).findViewById(R.id.list_icon_share), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
}
