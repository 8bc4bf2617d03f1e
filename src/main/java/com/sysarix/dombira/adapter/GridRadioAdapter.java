/*
 * Shows radio entries in a grid, each cell with a title, a Glide-loaded cover and a play button
 * that starts a playlist fetch. A click goes through GridItemClickListener back to
 * openRadioPlaylist, which builds a request url from the entry's id and runs a HomeInfoTask on its
 * own thread pool.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.HomeInfoTask;
import com.sysarix.dombira.data.RadioBase;
import com.sysarix.dombira.util.ViewHolderUtil;
import com.sysarix.dombira.widget.DombiraTextView;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GridRadioAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items;

	public GridRadioAdapter(Context context,List items) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing convertView is inflated; a recycled cell is rebound below with the new
		// entry.
		if (convertView==null){
			convertView = inflater.inflate(R.layout.grid_list_item, null);
		}
		
		DombiraTextView cat_name = (DombiraTextView) ViewHolderUtil.findViewCached(convertView, R.id.singer_name);
		ImageView cat_cover = (ImageView)  ViewHolderUtil.findViewCached(convertView, R.id.singer_cover);
		ImageView playbtn = (ImageView) ViewHolderUtil.findViewCached(convertView, R.id.collect_btn_play);
        RadioBase cat = (RadioBase) items.get(position);
        String title = cat.getTitle();
        String cover = cat.getSysimg();
        cat_name.setText(title);
        // The default circle cover shows until the image arrives; no error drawable is set.
        Glide.with(context)
                .load(cover)
                .placeholder(R.drawable.default_circle_cover)
                .crossFade()
                .into(cat_cover);

		// Only the play button, not the whole cell, is wired to open the playlist, and the
		// listener captures this bind's position.
		playbtn.setOnClickListener(new GridItemClickListener(this, position));

		return convertView;	
	}

	/**
	 * The item is read at click time, so a position past the end of a list that has since shrunk
	 * throws IndexOutOfBoundsException. Each call builds a new 20-thread pool for this one fetch,
	 * shut down once the fetch is queued.
	 */
	protected void openRadioPlaylist(int i) {
		HomeInfoTask fetchPlaylistTask = new HomeInfoTask(context);
		// The id is appended without URL encoding; an id of 7 yields a url ending in &id=7.
		String playlistUrl = "http://music.example/index.php?c=appmusic&a=fmplaylist&id=" + ((RadioBase) items.get(i)).getId();
		ExecutorService executor = Executors.newFixedThreadPool(20);
		fetchPlaylistTask.executeOnExecutor(executor, playlistUrl);
		executor.shutdown();
	}
}
