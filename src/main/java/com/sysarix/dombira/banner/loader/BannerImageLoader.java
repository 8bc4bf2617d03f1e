/*
 * getItems builds a new BannerItemDaoImpl on each call and returns all stored banner items from
 * it; this class caches nothing.
 */
package com.sysarix.dombira.banner.loader;

import android.content.Context;

import com.sysarix.dombira.data.dao.impl.BannerItemDaoImpl;

import java.util.List;

/**
 * Gives the home banner its items, as the home data loader stored them.
 */
public class BannerImageLoader {
	private final Context context;

	public BannerImageLoader(Context context) {
		this.context = context;
	}

	public List getItems() {
		return new BannerItemDaoImpl(context).getAll();
	}
}
