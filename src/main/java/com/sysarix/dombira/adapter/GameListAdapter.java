/*
 * Binds a list of Game objects to rows of the game_list_item layout. Each row shows the game's
 * title, loads the cover string through Glide after parsing it as a Uri, and gives the play label
 * a GameClickListener. Tapping play calls launch, which starts an explicit Intent for the game's
 * class from the adapter's context.
 */
package com.sysarix.dombira.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Game;
import com.sysarix.dombira.util.ViewHolderUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * This is a raw list that getView casts to Game one element at a time, so an element of any
	 * other type throws ClassCastException when its row is bound.
	 */
	private List items;


	public GameListAdapter(Context ctx, List bitmap) {
		inflater = LayoutInflater.from(ctx);
		this.context=ctx;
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

		if (convertView == null) {
			convertView=inflater.inflate(R.layout.game_list_item, null);
		}
		ImageView view = (ImageView) ViewHolderUtils.findViewCached(convertView,R.id.game_cover);		
		TextView name=(TextView) ViewHolderUtils.findViewCached(convertView,R.id.game_name);	
		TextView play=(TextView) ViewHolderUtils.findViewCached(convertView,R.id.game_play);	
		
		Game game=(Game)items.get(position);	
		final String titile=game.getTitle();		
		final String cover=game.getCover();
		name.setText(titile);
		
		Uri uri = Uri.parse(cover);
		Glide.with(context).load(uri).into(view);	
			
		Class target=game.getClazz();
			
		// A new listener is set on every bind. A recycled row therefore launches the class of the
		// game now at its position, not the game it first showed.
		play.setOnClickListener(new GameClickListener(this, target));

		return convertView;

	}
	
	final void launch(Class target) {	
			Intent intent= new Intent(context, target);
			context.startActivity(intent);
	}


}
