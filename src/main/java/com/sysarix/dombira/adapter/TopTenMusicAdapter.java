/*
 * A list adapter for the top ten songs. getView fills each row's rank, title and artist and binds
 * new click listeners. It loads the cover in a round trip: a TopTenLoadTask, a message to
 * TopTenImageHandler, then Glide on the handler's thread. Playing a row registers the whole list
 * with ResourceList, broadcasts a play control and flies the row's cover to the bottom album view.
 * The share icon opens a SharePopupWindow. context must be an Activity for the share and fly
 * paths.
 */
package com.sysarix.dombira.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.util.animation.FlyingAnimationUtils;
import com.sysarix.dombira.widget.SharePopupWindow;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TopTenMusicAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Resource objects in display order; position 0 is shown as rank 1.
	 */
	private List items;
	
	public TopTenMusicAdapter(Context context, List items) {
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
	
	Context context;
	/**
	 * Holds the holder of the row most recently built; each getView overwrites it before use.
	 */
	TopTenViewHolder holder = null;
	@SuppressLint("HandlerLeak")
	Handler imageHandler = new TopTenImageHandler(this);
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new TopTenViewHolder(this);
			convertView = inflater.inflate(R.layout.topten_music_listitem, null);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.shareIcon = (ImageView) convertView.findViewById(R.id.list_icon_share);
			holder.albumCover = (ImageView) convertView.findViewById(R.id.img_album);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.artistView = (TextView) convertView.findViewById(R.id.tv_artist);
			holder.orderView = (TextView) convertView.findViewById(R.id.order);
			convertView.setTag(holder);
		} else {
			holder = (TopTenViewHolder) convertView.getTag();
		}
		
		Resource resource = (Resource) items.get(position);
		
		String coverUrl = resource.getPoster();
		
		// A one-thread pool per getView call; shutdown only stops new work, so the queued task
		// still runs.
		ExecutorService executorService = Executors.newFixedThreadPool(1);
		TopTenLoadTask task = new TopTenLoadTask(this);
		// The url must be set before execute, since the task reads it in onPostExecute.
		task.setUrl(coverUrl);
		task.executeOnExecutor(executorService, new TopTenViewHolder[]{holder});
		
		executorService.shutdown();
		
		holder.orderView.setText(String.valueOf(position + 1));
		holder.titleView.setText(resource.getTitle());
		holder.artistView.setText(resource.getArtist());
		
		// Fresh listeners replace those of a recycled row, so clicks act on this position and this
		// resource.
		holder.itemLayout.setOnClickListener(new ResourceFlyClickListener(this, position));
		holder.shareIcon.setOnClickListener(new ResourceShareClickListener(this, resource));
		return convertView;
	}
	
	ShareManager shareHelper;
	SharePopupWindow sharePopup;
	void showSharePopup(Resource resource) {
		SharePopupClickListener itemsOnClick = new SharePopupClickListener(this, resource);

		// The context is cast to Activity here and below, so a non-Activity context fails at this
		// point.
		sharePopup = new SharePopupWindow((Activity) context, itemsOnClick);

		// The anchor only supplies the window token; with bottom and centre gravity the popup
		// appears at the bottom centre of the window.
		sharePopup.showAtLocation((View) ((Activity) context)
				.findViewById(R.id.list_icon_share),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	final void sendImageMessage(TopTenViewHolder holder, String coverUrl) {
		Message msg = new Message();
		msg.what = 0;
		Bundle bundle = new Bundle();
		bundle.putSerializable("holder", holder);
		bundle.putString("url", coverUrl);
		msg.setData(bundle);
		imageHandler.sendMessage(msg);
	}
	
	void playAndFly(int position, View convertView) {
		// The whole list is registered first; then control 6 is sent for this row with listType 1.
		ResourceList.setMusicList(items, 1, true);
		sendPlayerControl(6, position, 1);
		
		View bottomAlbum = ((Activity)context).findViewById(R.id.btm_album);
		View albumCover = convertView.findViewById(R.id.img_album);
		
		FlyingAnimationUtils.flyingAnimation(context, albumCover, bottomAlbum);
	}
	
	protected void sendPlayerControl(int control, int index, int listType) {
		Intent intent = new Intent();
		intent.setAction("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", control);
		// The index is sent one-based: position 4 goes out as 5.
		intent.putExtra("index", index + 1);
		intent.putExtra("listType", listType);
		context.sendBroadcast(intent);
	}
}
