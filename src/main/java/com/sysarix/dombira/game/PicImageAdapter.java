/*
 * Maps PicImageActivity's star list onto rows that each hold a picture button and a name. getView
 * reuses recycled rows through a StarViewHolder kept in the view's tag. It binds each picture
 * button to a StarPicClickListener, which sends the chosen drawable back to the activity.
 */
package com.sysarix.dombira.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.DombiraTextView;

import java.util.Map;

public class PicImageAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  final PicImageActivity picActivity;
  boolean clickable = false;

	public PicImageAdapter(PicImageActivity activity,Context context) {
		picActivity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return picActivity.starList.size();
	}

	/**
	 * getItem and getItemId return fixed values; rows get their data only in getView.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
  @SuppressLint({ "InflateParams", "UseSparseArrays" })
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    StarViewHolder viewHolder = null;
    // data cache
    if (convertView == null) {
      viewHolder = new StarViewHolder(picActivity);
      convertView = this.inflater.inflate(R.layout.star_list_item, null);
      viewHolder.starPic = (ImageButton) convertView.findViewById(R.id.starPic);
      viewHolder.nameView = (DombiraTextView) convertView.findViewById(R.id.name);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (StarViewHolder) convertView.getTag();
    }

    viewHolder.nameView.setBackgroundColor(Color.WHITE);

    convertView.setOnClickListener(new StarItemClickListener(this));

    final int listLimit = picActivity.starList.size();
    int validPosition = position;
    // An out-of-range position is clamped to the last entry. For example, position 5 with 4
    // entries shows entry 3.
    if (position >= listLimit) {
      validPosition = listLimit - 1;
    }

    // set data
    Map item = (Map) picActivity.starList.get(validPosition);
    Integer starPic = (Integer) item.get("starPic");
    String name = item.get("name").toString();
    viewHolder.starPic.setImageResource(starPic);
    // A fresh listener is made on every bind, so a recycled row never keeps the previous row's
    // picture id.
    viewHolder.starPic.setOnClickListener(new StarPicClickListener(this, starPic));
    viewHolder.nameView.setText(name);

    return convertView;
  }

}
