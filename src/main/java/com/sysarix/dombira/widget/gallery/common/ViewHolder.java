/*
 * Caches one inflated row. The holder stores itself as the row view's tag, so a recycled
 * convertView hands back its holder, and getView remembers each id's view. The chainable setters
 * look a view up that way and then set its text or image.
 */
package com.sysarix.dombira.widget.gallery.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Keeps the views of one list row and the row's position.
 */
public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;
	private final Context context;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * A convertView passed in must have been made here, since its tag is cast to ViewHolder.
	 * position is refreshed on every call because a reused row may show another item.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
		holder.position = position;
		return holder;
	}

	public View getConvertView() {
		return convertView;
	}

	/**
	 * The first lookup of an id walks the row with findViewById; later lookups read the
	 * SparseArray.
	 */
	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
		return this;
	}

	/** Loads a local image file into the ImageView. */
	public ViewHolder setImagePath(int viewId, String localPath) {
		Glide.with(context).load(new File(localPath)).into((ImageView) getView(viewId));
		return this;
	}

	/** Shows selectedRes on the row at selectedPosition and unselectedRes on the others. */
	public ViewHolder setChoiceImage(int viewId, int selectedRes, int unselectedRes, int selectedPosition) {
		return setImageResource(viewId, position == selectedPosition ? selectedRes : unselectedRes);
	}
}
