/*
 * Backs a ranked list of ToptenHis entries, where each row shows the list title, its 1-based rank,
 * the first four Lis titles and a cover. The cover is loaded indirectly. A ToptenHisLoadTask
 * finishes and calls sendImageMessage, which posts the holder and URL to ToptenHisImageHandler for
 * Glide to load. Tapping a cover opens MoreMusicActivity with this entry's id, title and image.
 */
package com.sysarix.dombira.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.data.Lis;
import com.sysarix.dombira.data.ToptenHis;
import com.sysarix.dombira.data.ToptenHisBase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ToptenHisAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	/**
	 * Raw list of ToptenHisBase items, kept by reference from the constructor.
	 */
	private List items;
	
	public ToptenHisAdapter(Context context, List items) {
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

	/**
	 * Scratch field for the holder of the row being bound; each load task takes its own reference
	 * at bind time.
	 */
	ToptenHisViewHolder holder = null;
	@SuppressLint("HandlerLeak")
	Handler imageHandler = new ToptenHisImageHandler(this);
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// New rows store the holder as their tag; recycled rows reuse it and skip the
			// findViewById calls.
			holder = new ToptenHisViewHolder(this);
			convertView = inflater.inflate(R.layout.topten_music_listitem_his, null);
			holder.coverContainer = (FrameLayout) convertView.findViewById(R.id.collect_cover_content);
			holder.cover = (ImageView) convertView.findViewById(R.id.collect_cover);
			holder.titleView = (TextView) convertView.findViewById(R.id.collect_title);
			holder.dateView = (TextView) convertView.findViewById(R.id.collect_date);
			holder.songOne = (TextView) convertView.findViewById(R.id.song_one);
			holder.songTwo = (TextView) convertView.findViewById(R.id.song_two);
			holder.songThree = (TextView) convertView.findViewById(R.id.song_three);
			holder.songFour = (TextView) convertView.findViewById(R.id.song_four);
			convertView.setTag(holder);
		} else {
			holder = (ToptenHisViewHolder) convertView.getTag();
		}
		
		ToptenHisBase base = (ToptenHisBase) items.get(position);
		ToptenHis his = base.getHis();
		String imgUrl = his.getListpic();
		String title = his.getListtitle();
		List list = base.getLises();
		
		// One single-thread pool per bind; shutdown afterwards lets this queued task finish before
		// the thread ends.
		ExecutorService executorService = Executors.newFixedThreadPool(1);
		ToptenHisLoadTask task = new ToptenHisLoadTask(this);
		task.setUrl(imgUrl);
		task.executeOnExecutor(executorService, new ToptenHisViewHolder[]{holder});
		
		executorService.shutdown();
		
		holder.titleView.setText(title);
		// Rank text is position + 1, so position 0 shows 1.
		holder.dateView.setText(String.valueOf(position + 1));
		// Needs at least four Lis entries in getLises, or get throws IndexOutOfBoundsException.
		holder.songOne.setText(((Lis)list.get(0)).getTitle());
		holder.songTwo.setText(((Lis)list.get(1)).getTitle());
		holder.songThree.setText(((Lis)list.get(2)).getTitle());
		holder.songFour.setText(((Lis)list.get(3)).getTitle());
		
		// A new listener per bind keeps recycled rows pointing at their current position.
		holder.coverContainer.setOnClickListener(new ToptenHisClickListener(this, position));
		
		return convertView;
	}
	
	final void openHisDetail(int position) {
		ToptenHisBase base = (ToptenHisBase) items.get(position);
		ToptenHis his = base.getHis();
		String id = his.getId();
		String title = his.getListtitle();
		String imgUrl = his.getListpic();
		
		Intent intent = new Intent(context, MoreMusicActivity.class);
		// The "from" value is "teopten_his", as spelled here, alongside the id, title and img
		// extras.
		intent.putExtra("from", "teopten_his");
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("img", imgUrl);
		context.startActivity(intent);
	}
	
	/**
	 * Packs the holder under "holder" and the URL under "url" with what 0, matching what
	 * ToptenHisImageHandler reads.
	 */
	final void sendImageMessage(ToptenHisViewHolder holder, String coverUrl) {
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putSerializable("holder", holder);
		bundle.putString("url", coverUrl);
		msg.setData(bundle);
		imageHandler.sendMessage(msg);
	}
}
