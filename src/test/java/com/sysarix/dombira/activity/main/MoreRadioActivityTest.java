/*
 * Checks the radio list screen after the home data service has filled the local tables. The list
 * must show one row per station that the server reports. A tap on the first row must make the
 * player play the first song of that station's decrypted playlist. The home screen and the player
 * service are built before the page, and executor threads started by the tap are awaited so that
 * they end inside this test.
 */
package com.sysarix.dombira.activity.main;

import static com.sysarix.dombira.activity.main.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.service.PlayerService;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** The radio page lists every station of the server, and a tap plays the station through the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreRadioActivityTest {
	private Application app;

	@After
	public void tearDown() throws Exception {
		PlayerTestSupport.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlayerTestSupport.reset();
		PlayerTestSupport.loadHomeData(app);
	}

	@Test
	public void listsAllStationsAndATapPlaysOne() throws Exception {
		// The home screen and the player service exist before the radio page opens, so that a tap
		// has a player to reach.
		Robolectric.buildActivity(MainActivity.class).setup();
		Robolectric.buildService(PlayerService.class).create();
		MoreRadioActivity activity = PlayerTestSupport.open(MoreRadioActivity.class, null).get();
		JSONArray stations = new JSONArray(PlayerTestSupport.get("http://music.example/index.php?c=appmusic&a=indexfmall"));
		ListView list = (ListView) activity.findViewById(R.id.moreRadioListView);
		// The list wraps its adapter to add header and footer views; only the wrapped adapter
		// counts the station rows alone.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(stations.length(), rows.getCount());

		// The snapshot is taken before the tap, so that only executors the tap creates are awaited
		// at the end.
		Set<Thread> threads = PlayerTestSupport.poolThreads();
		rows.getView(0, null, list).findViewById(R.id.radioLayout).performClick();
		// The expected song comes from the same server playlist that the tapped station plays.
		String station = stations.getJSONObject(0).getString("sysid");
		JSONArray playlist = new JSONArray(PlayerTestSupport.getDes(
				"http://music.example/index.php?c=appmusic&a=fmplaylist&id=" + station, "YOUR_KEY"));
		String first = playlist.getJSONObject(0).getString("id");
		waitFor("the station's first song", () -> PlayerTestSupport.isPlaying(first));
		PlayerTestSupport.waitForPoolsToEnd(threads);
	}
}
