/*
 * Binds recently played Resource tracks to rows of cover, title and artist, and loads covers
 * through a chain of hand-offs. Each bind runs a RecentItemLoadTask on a new one-thread pool. Its
 * onPostExecute calls sendCoverMessage, which posts a code-0 message with the holder and poster
 * url to CoverLoadHandler, and that handler has Glide load the cover into the holder. Titles and
 * artists are set directly during the bind.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecentPlayedAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	 Map coverCache = new HashMap();
	 /**
	  * Built with the adapter, so its messages run on the looper of the constructing thread.
	  */
	 Handler coverHandler = new CoverLoadHandler(this);
    Context context;
    String defaultLabel = "\u0642\u0648\u0644\u0641\u0648\u0646 \u0642\u0648\u06ad\u0649\u0631\u0627\u06cb\u0649 \u062a\u06d5\u06ad\u0634\u06d5\u0644\u0649\u067e \u0628\u0648\u0644\u062f\u0649";


	public RecentPlayedAdapter(Context context,List items) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		RecentItemHolder holder = null;
		// A new row stores its holder as the view tag; a recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			holder = new RecentItemHolder(this);
			convertView = inflater.inflate(R.layout.recent_played_music_listitem, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.img_album);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.artist = (TextView) convertView.findViewById(R.id.tv_artist);
			convertView.setTag(holder);
		}else{
			holder = (RecentItemHolder) convertView.getTag();
		}

		Resource thisMusic = (Resource) items.get(position);
		String mp3 = thisMusic.getMp3();
		String title = thisMusic.getTitle();
        String artist = thisMusic.getArtist();
        String poster = ((Resource) items.get(position)).getPoster();
		 // Shutting down right after queueing still lets the queued task run; only the pool's
		 // thread is released afterwards.
		 final ExecutorService coverExec = Executors.newFixedThreadPool(1);
		 final RecentItemLoadTask coverLoader = new RecentItemLoadTask(this);
		 coverLoader.setUrl(poster);
		 coverLoader.executeOnExecutor(coverExec, holder);
		 coverExec.shutdown();

		holder.title.setText(title);
        holder.artist.setText(artist);

		return convertView;
	}


	/**
	 * Code 0 and the keys "holder" and "url" must match what CoverLoadHandler reads.
	 */
	final void sendCoverMessage(RecentItemHolder holder,String url){
		Message msg = new Message();
	msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putSerializable("holder",holder);
		bundle.putString("url", url);
		msg.setData(bundle);
		coverHandler.sendMessage(msg);

	}

}
