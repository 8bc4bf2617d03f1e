/*
 * Lists local songs held as Resource items in the local_music_listitem layout, with album art,
 * title, artist and a delete icon on each row. Album art comes from AudioLoader.getAlbumArt and is
 * memoized per album id in bitmapCache. The delete icon opens a confirm dialog; deleteItem then
 * removes the file and broadcasts a media scan, and deleteInBackground hands a LocalDeleteTask to
 * a single-thread executor, which finishes by removing the row on the main thread.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.ViewHolderUtils;
import com.sysarix.dombira.widget.SubmitDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalMusicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	Context context;
	List items;
	String placeholderText = "\u0642\u0648\u0644\u0641\u0648\u0646 \u0642\u0648\u06ad\u0649\u0631\u0627\u06cb\u0649 \u062a\u06d5\u06ad\u0634\u06d5\u0644\u0649\u067e \u0628\u0648\u0644\u062f\u0649";
	SubmitDialog dialog;
	/**
	 * Keys are album id strings. Because HashMap accepts null values, a null bitmap returned by
	 * the loader is stored as well, and containsKey then counts it as cached.
	 */
	Map bitmapCache = new HashMap();
	
	public LocalMusicAdapter(Context context,List items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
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
		/*!
		 * load local cover
		 * !*/
		if ( convertView == null ) {
			convertView=inflater.inflate(R.layout.local_music_listitem, null);
		}
		ImageView cover = (ImageView) ViewHolderUtils.findViewCached(convertView,R.id.img_album);
		ImageView deleteButton = (ImageView) ViewHolderUtils.findViewCached(convertView,R.id.list_icon_delete);
		TextView titleView = (TextView) ViewHolderUtils.findViewCached(convertView,R.id.tv_title);
		TextView artistView = (TextView) ViewHolderUtils.findViewCached(convertView,R.id.tv_artist);
			
		Resource resource = (Resource)items.get(position);
		String albumId = resource.getAlbum_id();
		String songId = resource.getId();
		String title = resource.getTitle();
		String artist = resource.getArtist();
		
		String mp3path=resource.getMp3();
		Bitmap localbitmap ;
		if(bitmapCache!= null && bitmapCache.containsKey(albumId)) {
			localbitmap = (Bitmap)bitmapCache.get(albumId);
		} else {
			// An empty or null id becomes "-1" before parsing, so parseLong still gets a number.
			// For example, a null albumId gives aid = -1, and the bitmap is stored under "-1"; a
			// non-numeric id still throws NumberFormatException.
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
		cover.setImageBitmap(localbitmap);
		titleView.setText(title);
		artistView.setText(artist);
		
		
		deleteButton.setOnClickListener(new LocalDeleteClickListener(this, mp3path, position));
		
		return convertView;
	}
	
	/**
	 * Each call makes a new single-thread executor and shuts it down right away. Shutdown still
	 * lets the queued LocalDeleteTask run, and the thread ends after it.
	 */
	public void deleteInBackground(String path, int position) {
		ExecutorService es = Executors.newSingleThreadExecutor();
		es.execute(new LocalDeleteTask(this, path, position));
		es.shutdown();
	}
	
	
	/**
	 * The file is deleted only when the path names a regular file. MEDIA_SCANNER_SCAN_FILE is
	 * broadcast for its Uri in either case so the media store can catch up, and only then does the
	 * background rescan and row removal start.
	 */
	public void deleteItem(String path, int position){			
		File mFile = new File(path);
		if (mFile.isFile()) {
			mFile.delete();
		}
		Uri uri = Uri.fromFile(mFile);
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
		context.sendBroadcast(intent);
		
		deleteInBackground(path, position);
	}
}
