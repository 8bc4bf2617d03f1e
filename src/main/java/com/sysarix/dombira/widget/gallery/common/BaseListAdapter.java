/*
 * Subclasses give a list and one row layout id and implement bindView. getView fetches or creates
 * the row's ViewHolder, hands it with the item at that position to bindView, and returns the
 * holder's row view.
 */
package com.sysarix.dombira.widget.gallery.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: each row gets a ViewHolder that the subclass binds to its item.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List dataList;
	protected int itemLayoutId;

	public BaseListAdapter(Context context, List dataList, int itemLayoutId) {
		this.context = context;
		this.dataList = dataList;
		this.itemLayoutId = itemLayoutId;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem still needs a non-null list.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, itemLayoutId, position);
		bindView(holder, getItem(position));
		return holder.getConvertView();
	}

	public abstract void bindView(ViewHolder viewHolder, Object item);
}
