/*
 * Serves banner.items as pages, one ImageView per item, made on demand and removed when the pager
 * drops it. The image loads with Glide from its url, and each page carries a BannerClickListener
 * for its item.
 */
package com.sysarix.dombira.banner.widget.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysarix.dombira.R;
import com.sysarix.dombira.banner.model.BannerItem;

/**
 * One image page per banner item; a tap on it opens the item.
 */
class BannerPagerAdapter extends PagerAdapter {
	private final SimpleImageBanner banner;

	BannerPagerAdapter(SimpleImageBanner banner) {
		this.banner = banner;
	}

	@Override
	public int getCount() {
		// The count is read live from banner.items; setData installs a new adapter whenever that
		// list is replaced.
		return banner.items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the ImageView itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		BannerItem item = (BannerItem) banner.items.get(position);
		ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setOnClickListener(new BannerClickListener(item));
		// cover_default shows while loading and stays if the load fails.
		Glide.with(container.getContext()).load(item.getImgUrl()).placeholder(R.drawable.cover_default)
				.error(R.drawable.cover_default).into(image);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the same view that instantiateItem added.
		container.removeView((View) object);
	}
}
