/*
 * Exercises the paged special-album grid against JSON lists fetched through PlayerTestSupport.get.
 * The expected counts come from asking the same endpoint directly: an end index of 100 gives the
 * full list and 1 gives the first album. Pull gestures are simulated by reading the
 * pull-to-refresh library's private listener by reflection and calling it, and waitFor then polls
 * the adapter count or the refreshing flag.
 */
package com.sysarix.dombira.activity.main;

import static com.sysarix.dombira.activity.main.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The special-album grid: the first page of albums, more on pull-up, a reload on pull-down, an album on a tap. */
@RunWith(RobolectricTestRunner.class)
public class SpecialAlbumActivityTest {
	/**
	 * Album list endpoint with its end index left open; callers append the count they want.
	 */
	private static final String ALBUMS = "http://music.example/index.php?c=appgedan&a=sysadlist&startnum=0&endnum=";
	private Application app;

	@After
	public void tearDown() throws Exception {
		PlayerTestSupport.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlayerTestSupport.reset();
	}

	private static int albums(SpecialAlbumActivity activity) {
		// Before the first page arrives the grid may have no adapter, so a null adapter counts as
		// zero albums.
		ListAdapter adapter = ((GridView) activity.albumGrid.getRefreshableView()).getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@SuppressWarnings("unchecked")
	private static PullToRefreshBase.OnRefreshListener2<GridView> refreshListener(PullToRefreshGridView grid) {
		// Reads the listener field by its name inside the library; if the field were named
		// differently, this would return null and the calls below would fail.
		return (PullToRefreshBase.OnRefreshListener2<GridView>) ReflectionHelpers.getField(grid, "mOnRefreshListener2");
	}

	@Test
	public void loadsMoreOnPullUpAndOpensAnAlbum() throws Exception {
		int all = new JSONArray(PlayerTestSupport.get(ALBUMS + 100)).length();
		Intent intent = new Intent(app, SpecialAlbumActivity.class).putExtra("title", "Albums");
		SpecialAlbumActivity activity = PlayerTestSupport.open(SpecialAlbumActivity.class, intent).get();
		assertEquals("Albums", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
		// The first page holds at most ten albums: with 25 listed it waits for 10, with 4 for 4.
		waitFor("the first albums", () -> albums(activity) == Math.min(10, all));
		assertEquals(View.GONE, activity.findViewById(R.id.avloadingIndicatorView).getVisibility());

		// the host's pull-up gesture
		refreshListener(activity.albumGrid).onPullUpToRefresh(activity.albumGrid);
		// After one pull-up the grid must show every album the full request returned, counted as
		// all above.
		waitFor("the next albums", () -> albums(activity) == all);

		JSONArray first = new JSONArray(PlayerTestSupport.get(ALBUMS + 1));
		// Builds the first cell's view straight from the adapter and clicks its cover, with no
		// need for the grid to lay out.
		activity.albumAdapter.getView(0, null, activity.albumGrid.getRefreshableView()).findViewById(R.id.collect_cover_content).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreMusicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("special_album", started.getStringExtra("from"));
		// The album opened must be the first one the endpoint lists, passed by its id along with
		// the origin tag special_album.
		assertEquals(first.getJSONObject(0).getString("id"), started.getStringExtra("id"));
	}

	@Test
	public void pullDownReloadsAndStopsItsSpinner() throws Exception {
		Intent intent = new Intent(app, SpecialAlbumActivity.class).putExtra("title", "Albums");
		SpecialAlbumActivity activity = PlayerTestSupport.open(SpecialAlbumActivity.class, intent).get();
		waitFor("the first albums", () -> albums(activity) > 0);
		int shown = albums(activity);
		// the host's pull-down gesture: the header spins, the listener reloads
		activity.albumGrid.setRefreshing(false);
		refreshListener(activity.albumGrid).onPullDownToRefresh(activity.albumGrid);
		waitFor("the reload to end", () -> !activity.albumGrid.isRefreshing());
		// The reload replaces the list rather than adding to it, so the count stays as it was.
		assertEquals(shown, albums(activity));
	}
}
