/*
 * A ListView and a 300 px header share one FrameLayout, wired by HeaderBuilder with a
 * ParallaxBehavior that records each scroll offset. The builder runs before setAdapter, and the
 * looper is drained so the list lays out its rows before any check. Scrolling the list then moves
 * the header, which is checked through its translation.
 */
package com.sysarix.dombira.widget.header;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.widget.header.parallax.ParallaxBehavior;
import com.sysarix.dombira.widget.header.parallax.ParallaxHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The collapsing list header: the list gets exactly one row for it (the song lists play the raw list position as
 * a 1-based index), and the header moves up with the list down to its minimum height.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderBuilderTest {

	@Test
	public void addsOneHeaderRowAndMovesTheHeaderWithTheList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout root = new FrameLayout(activity);
		ListView list = new ListView(activity);
		FrameLayout header = new FrameLayout(activity);
		root.addView(list, new FrameLayout.LayoutParams(480, 800));
		root.addView(header, new FrameLayout.LayoutParams(480, 300));
		activity.setContentView(root);
		// The offset starts at -1, so the 100 checked later can only come from onScroll.
		final int[] scrolled = { -1 };
		ParallaxBehavior behavior = new ParallaxBehavior() {
			@Override
			public ParallaxHelper createParallaxHelper() {
				return new ParallaxHelper();
			}

			@Override
			public void onScroll(int offset) {
				// Calling super keeps the behavior's own handling; the override only adds the
				// recording.
				super.onScroll(offset);
				scrolled[0] = offset;
			}
		};
		String[] songs = new String[40];
		for (int i = 0; i < songs.length; i++) {
			songs[i] = "song " + (i + 1);
		}

		HeaderBuilder.forView(list).withHeader(R.id.header, header).withMinHeight(R.dimen.min_height_header_materiallike)
				.withBehavior(behavior).build();
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, songs));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getHeaderViewsCount());
		// Position 0 is the header row, so the first song sits at position 1.
		assertEquals("song 1", list.getItemAtPosition(1));
		// The header row takes the header's full 300 px, which puts the first song just below the
		// header.
		assertEquals(300, list.getChildAt(0).getHeight());
		assertEquals(behavior.getHeaderView(), header);

		list.scrollListBy(100);
		assertEquals(-100f, header.getTranslationY(), 0.5f);
		assertEquals(100, scrolled[0]);
		// Scrolling 1000 would move the header by -1000, but it stops at -(300 - minHeight),
		// leaving minHeight pixels visible. With minHeight 56, for example, it stops at -244.
		list.scrollListBy(1000);
		int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.min_height_header_materiallike);
		assertEquals(-(300 - minHeight), header.getTranslationY(), 0.5f);
	}
}
