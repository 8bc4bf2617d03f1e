/*
 * Checks that the home banner shows its two items, turns to the next page by itself after 6 s of
 * looper time, and opens MoreMusicActivity for the page that is shown. Each item's page and image
 * URLs are built from its id, so the extras in the started intent can be matched to the tapped
 * item.
 */
package com.sysarix.dombira.banner.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.banner.model.BannerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home banner pages through its items by itself, and a tap opens the item's song list. */
@RunWith(RobolectricTestRunner.class)
public class SimpleImageBannerTest {

	/**
	 * Builds an item whose title and both URLs carry its id, so each extra can be traced back to
	 * one item.
	 */
	private static BannerItem item(String id) {
		BannerItem item = new BannerItem();
		item.setId(id);
		item.setTitle("Banner " + id);
		item.setPageUrl("http://music.example/index.php?c=appmusic&a=banner&id=" + id);
		item.setImgUrl("http://music.example/img/banner" + id + ".jpg");
		return item;
	}

	@Test
	public void showsItemsScrollsByItselfAndOpensTheTappedItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A null AttributeSet, as when the view is built in code rather than from a layout.
		SimpleImageBanner banner = new SimpleImageBanner(activity, null);
		activity.setContentView(banner);
		List<BannerItem> items = new ArrayList<BannerItem>();
		items.add(item("1"));
		items.add(item("2"));
		// setData returns the banner, so startScroll chains on it.
		banner.setData(items).startScroll();
		// Runs pending main-looper work so the pager has its adapter and first page before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, banner.pager.getAdapter().getCount());
		assertEquals(0, banner.pager.getCurrentItem());

		// Six seconds of looper time must move the pager from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(1, banner.pager.getCurrentItem());

		View shown = null;
		// A ViewPager lays pages side by side, each one pager width to the right of the one
		// before, so page 1 is the child whose left edge equals the pager width; if none matches,
		// shown stays null and the click throws.
		for (int i = 0; i < banner.pager.getChildCount(); i++) {
			if (banner.pager.getChildAt(i).getLeft() == banner.pager.getWidth()) {
				shown = banner.pager.getChildAt(i);
			}
		}
		shown.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreMusicActivity.class.getName(), started.getComponent().getClassName());
		// The started screen must be told it came from the banner and receive the second item's
		// title, page URL and image URL.
		assertEquals("banner", started.getStringExtra("from"));
		assertEquals("Banner 2", started.getStringExtra("title"));
		assertEquals(items.get(1).getPageUrl(), started.getStringExtra("url"));
		assertEquals(items.get(1).getImgUrl(), started.getStringExtra("img"));
	}
}
