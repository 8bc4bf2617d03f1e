/*
 * Binds Resource tracks to home-screen rows of cover, title and artist, with a share icon on each
 * row. Each bind starts a HolderLoadTask carrying the row's holder and poster url on a one-thread
 * pool. sendCoverMessage wraps a holder and url in a code-0 message for HomeCoverHandler, which
 * loads the image on the handler's thread. Tapping the share icon reaches showSharePopup through
 * HomeShareClickListener.
 */
package com.sysarix.dombira.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.sysarix.dombira.tencent.ShareManager;
import com.sysarix.dombira.widget.SharePopupWindow;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeMusicAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Shared across calls: getView overwrites it on every bind, so it only names the holder of the
	 * row bound most recently.
	 */
	SearchViewHolder holder = null;
    SharePopupWindow sharePopup;
    ShareManager tencentShare;
    /**
     * Created with the adapter, so it is bound to the looper of the constructing thread.
     */
    Handler coverHandler =new HomeCoverHandler(this);

	public HomeMusicAdapter(Context context,List itemList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = itemList;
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
		if (convertView == null) {
			holder = new SearchViewHolder(this);
			convertView = inflater
					.inflate(R.layout.music_listitem_home, null);
			holder.albumCover = (ImageView) convertView.findViewById(R.id.img_album);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.list_icon_share);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.artistView = (TextView) convertView.findViewById(R.id.tv_artist);
            convertView.setTag(holder);
		}else{
    		holder = (SearchViewHolder) convertView.getTag();
    	}
		Resource thisMusic = (Resource) items.get(position);

        String poster = thisMusic.getPoster();
		String title = thisMusic.getTitle();
		String artist = thisMusic.getArtist();
		// A new single-thread pool per bind; shutting it down right after queueing still lets the
		// queued task run, after which the pool's thread ends.
		final ExecutorService coverExec = Executors.newFixedThreadPool(1);
		final HolderLoadTask coverLoader = new HolderLoadTask(this);
		coverLoader.setUrl(poster);
		coverLoader.executeOnExecutor(coverExec, holder);
		coverExec.shutdown();
		holder.titleView.setText(title);
		holder.artistView.setText(artist);
        holder.shareIcon.setOnClickListener(new HomeShareClickListener(this, thisMusic));
		return convertView;
	}

    final void showSharePopup(Resource resourcing) {
        ResourceShareListener instanceShareListener = new ResourceShareListener(this, resourcing);
        // Casts context to Activity, so the adapter must be built with an Activity or this throws
        // ClassCastException.
        sharePopup = new SharePopupWindow((Activity) context, instanceShareListener);
        // The anchor is the first list_icon_share view found in the activity, not necessarily the
        // tapped one, and it must exist; the popup's position comes from the bottom-centre
        // gravity.
        sharePopup.showAtLocation((View) ((Activity) context).findViewById(R.id.list_icon_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Message code 0 and the keys "holder" and "url" must match what HomeCoverHandler reads.
     */
    final void sendCoverMessage(SearchViewHolder holder,String url){
        Message msg = new Message();
        msg.what = 0;
        Bundle bundle = new Bundle();
        bundle.putSerializable("holder",holder);
        bundle.putString("url", url);
        msg.setData(bundle);
        coverHandler.sendMessage(msg);

    }

}
