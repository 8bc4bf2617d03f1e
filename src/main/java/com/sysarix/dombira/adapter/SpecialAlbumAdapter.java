/*
 * Backs a ranked list of special albums, where each row shows the album title, its 1-based rank,
 * the first four track titles and a cover. The cover takes an indirect path. getView starts a
 * SpecialAlbumLoadTask, and the task's onPostExecute calls sendImageMessage. That posts the holder
 * and URL to SpecialAlbumImageHandler, which has Glide load the image into the holder's cover
 * view. Tapping a cover opens MoreMusicActivity for that album.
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
import com.sysarix.dombira.data.SpecialAlbum;
import com.sysarix.dombira.data.SpecialAlbumBase;
import com.sysarix.dombira.data.SpecialAlbumList;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SpecialAlbumAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	Context context;
	/**
	 * Raw list of SpecialAlbumBase items, shared with the caller and appended to by addAlbums.
	 */
	private List albums;
	
	public SpecialAlbumAdapter(Context context, List albums) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.albums = albums;
	}
	
	@Override
	public int getCount() {
		return albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scratch field holding the holder of the row most recently bound; each load task gets its own
	 * reference to it at bind time.
	 */
	SpecialAlbumViewHolder holder = null;
	@SuppressLint("HandlerLeak")
	Handler imageHandler = new SpecialAlbumImageHandler(this);
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// A new row stores its holder as the view tag and recycled rows read it back, so
			// findViewById runs once per row view.
			holder = new SpecialAlbumViewHolder(this);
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
			holder = (SpecialAlbumViewHolder) convertView.getTag();
		}
		
		SpecialAlbumBase albumBase = (SpecialAlbumBase) albums.get(position);
		SpecialAlbum album = albumBase.getSpecialAlbum();
		String imgUrl = album.getListpic();
		String title = album.getListtitle();
		List list = albumBase.getLises();
		
		// Each bind makes a one-thread pool for this single task; shutdown below still lets the
		// queued task run, then releases the thread.
		ExecutorService executorService = Executors.newFixedThreadPool(1);
		SpecialAlbumLoadTask task = new SpecialAlbumLoadTask(this);
		task.setUrl(imgUrl);
		// The holder travels as the task's params array; the task keeps it and reports back with
		// the URL set just above.
		task.executeOnExecutor(executorService, new SpecialAlbumViewHolder[]{holder});
		
		executorService.shutdown();
		
		holder.titleView.setText(title);
		// Rank is position + 1, so the first row reads 1.
		holder.dateView.setText(String.valueOf(position + 1));
		// Assumes getLises holds at least four entries; fewer makes get throw
		// IndexOutOfBoundsException.
		holder.songOne.setText(((SpecialAlbumList)list.get(0)).getTitle());
		holder.songTwo.setText(((SpecialAlbumList)list.get(1)).getTitle());
		holder.songThree.setText(((SpecialAlbumList)list.get(2)).getTitle());
		holder.songFour.setText(((SpecialAlbumList)list.get(3)).getTitle());
		
		// Rebuilt on each bind so a recycled row opens the album at its current position.
		holder.coverContainer.setOnClickListener(new SpecialAlbumClickListener(this, position));
		
		return convertView;
	}
	
	void openAlbumDetail(int position) {
		SpecialAlbumBase albumBase = (SpecialAlbumBase) albums.get(position);
		SpecialAlbum album = albumBase.getSpecialAlbum();
		String id = album.getId();
		String title = album.getListtitle();
		String imgUrl = album.getListpic();
		
		Intent intent = new Intent(context, MoreMusicActivity.class);
		intent.putExtra("from", "special_album");
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		intent.putExtra("img", imgUrl);
		context.startActivity(intent);
	}
	
	/**
	 * Called from the task's onPostExecute; the message has what 0 and a Bundle with the holder
	 * under "holder" and the URL under "url", the keys SpecialAlbumImageHandler reads.
	 */
	final void sendImageMessage(SpecialAlbumViewHolder holder, String coverUrl) {
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putSerializable("holder", holder);
		bundle.putString("url", coverUrl);
		msg.setData(bundle);
		imageHandler.sendMessage(msg);
	}

	/**
	 * Casts and appends each element to the existing list; it does not call notifyDataSetChanged,
	 * so the caller must refresh the view.
	 */
	public void addAlbums(List albums) {
		Iterator iterator = albums.iterator();
		while (iterator.hasNext()) {
			this.albums.add((SpecialAlbumBase) iterator.next());
		}
	}
}
