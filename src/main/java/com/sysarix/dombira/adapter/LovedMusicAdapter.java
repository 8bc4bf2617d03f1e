/*
 * Shows the user's loved songs in the music_listitem_loved layout, with a view holder stored as
 * each row's tag. Covers take a detour: getView starts a LovedCoverTask on a one-thread executor,
 * its completion calls loadCover, and loadCover packs the holder and url into a Message so that
 * LovedImageHandler runs the Glide load. The dislike icon calls unfavorite, which posts the user
 * id and music id to the server and leaves the reply to UnlikeCallback.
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
import com.sysarix.dombira.util.StringUtils;
import com.sysarix.dombira.util.UserLoginHelper;
import com.sysarix.dombira.util.http.HttpRequester;
import com.sysarix.dombira.widget.ToastUtils;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LovedMusicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	Context context;
	/**
	 * This field is shared across getView calls and is overwritten with the holder of whichever
	 * row is being bound.
	 */
	LovedViewHolder holder = null;
	Handler handler = new LovedImageHandler(this);
	
	public LovedMusicAdapter(Context ctx, List unlikeList) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		items = unlikeList;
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
		if ( convertView == null ) {
			holder = new LovedViewHolder(this);
			convertView=inflater.inflate(R.layout.music_listitem_loved, null);
			holder.cover = (ImageView)convertView.findViewById(R.id.img_album);
			holder.dislikeButton = (ImageView)convertView.findViewById(R.id.list_icon_dislvoe);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.artist = (TextView)convertView.findViewById(R.id.tv_artist);
			
			convertView.setTag(holder);
		} else {
			holder = (LovedViewHolder) convertView.getTag();
		}
		Resource resource = (Resource)items.get(position);
		String source = resource.getPoster();
		String title = resource.getTitle();
		String artist = resource.getArtist();
		ExecutorService executor = Executors.newFixedThreadPool(1);
		LovedCoverTask ict = new LovedCoverTask(this);
		ict.setUrl(source);
		// The holder array is the task's only parameter; bindHolder reads it back as params[0].
		ict.executeOnExecutor(executor, new LovedViewHolder[]{holder});
		executor.shutdown();
		holder.title.setText(title);
		holder.artist.setText(artist);	
		holder.dislikeButton.setOnClickListener(new LovedClickListener(this, resource));
		
		return convertView;
	}
	
	/**
	 * Wraps the holder with putSerializable and the url with putString, under the keys "holder"
	 * and "url", in a Message whose what is 0. This is the only case the handler acts on.
	 */
	final void loadCover(LovedViewHolder holder, String url){
		Message msg = new Message();
		msg.what = 0;
		Bundle b = new Bundle();
		b.putSerializable("holder", holder);
		b.putString("url", url);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	final void unfavorite(Resource resource) {
		String id = resource.getId();
		String userId = new UserLoginHelper(context).getUserId();
		// If there is no stored user id, no request is sent and a not_login toast is shown
		// instead.
		if(StringUtils.isEmptyOrNull(userId)) {
			ToastUtils.showMessageRes(context, R.string.not_login);
		} else {
			HttpRequester hr = new HttpRequester();
			String url = "http://app-server.example/index.php?c=appuser&a=userdelcollection";
			// Sends a UTF-8 form body with the fields userid and musicid. UnlikeCallback judges
			// the reply and treats a body of exactly "1" as success.
			RequestParams params = new RequestParams("UTF-8");
			params.addBodyParameter("userid", userId);
			params.addBodyParameter("musicid", id);
			hr.post(url, params, new UnlikeCallback(this, userId));
		}
	}
}
