/*
 * BannerPagerAdapter builds one per page with that page's item. On click it starts
 * MoreMusicActivity from the clicked view's context, with from set to "banner" and the item's page
 * url, title and image url as extras.
 */
package com.sysarix.dombira.banner.widget.banner;

import android.content.Intent;
import android.view.View;

import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.banner.model.BannerItem;

/**
 * Opens the song list of a banner item.
 */
class BannerClickListener implements View.OnClickListener {
	private final BannerItem item;

	BannerClickListener(BannerItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), MoreMusicActivity.class);
		intent.putExtra("from", "banner");
		intent.putExtra("url", item.getPageUrl());
		intent.putExtra("title", item.getTitle());
		intent.putExtra("img", item.getImgUrl());
		v.getContext().startActivity(intent);
	}
}
