/*
 * Popup base whose constructor runs initParams, initViews, initEvents and init in that order, once
 * the window holds its content view.
 */
package com.sysarix.dombira.widget.gallery.common;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A popup over a list of data: the constructor hands the parameters on, then lets the subclass set up its
 * views, its listeners and the rest.
 */
public abstract class DirPopupBase extends PopupWindow {
	public Context context;
	public List dataList;
	private final View contentView;

	public DirPopupBase(View contentView, int width, int height, boolean focusable, List dataList, Object... params) {
		super(contentView, width, height, focusable);
		this.contentView = contentView;
		this.context = contentView.getContext();
		this.dataList = dataList;
		// These hooks run inside the super constructor, before a subclass's own field
		// initialisers, so they can't rely on those fields being set.
		initParams(params);
		initViews();
		initEvents();
		init();
	}

	/**
	 * Looks up ids in the content view passed in, not in an activity.
	 */
	public View findViewById(int id) {
		return contentView.findViewById(id);
	}

	protected abstract void initParams(Object... params);

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();
}
