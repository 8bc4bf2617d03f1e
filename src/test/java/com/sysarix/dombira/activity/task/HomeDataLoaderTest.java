/*
 * Checks the home-data preload by creating DataInitService, which runs HomeDataLoader against the
 * server that NetTestHost resets before each test. The loader fills local tables read back through
 * the DAO classes and reports each stage to the home screen by broadcasts on HOME. controls lists
 * their control extras in send order, so tests check both which stages ran and their order. Two
 * tests empty one server reply or remove the network to see which controls are sent instead.
 */
package com.sysarix.dombira.activity.task;

import static com.sysarix.dombira.NetTestHost.sent;
import static com.sysarix.dombira.NetTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sysarix.dombira.NetTestHost;
import com.sysarix.dombira.data.dao.impl.BannerItemDaoImpl;
import com.sysarix.dombira.data.dao.impl.RadioAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceNewAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceRecommandAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ToptenHisDaoImpl;
import com.sysarix.dombira.service.DataInitService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home data preload that MainActivity starts: DataInitService runs HomeDataLoader against the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeDataLoaderTest {
	static final String HOME = "com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver";

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		NetTestHost.resetServer();
	}

	/**
	 * A broadcast without a control extra appears as -1.
	 */
	static List<Integer> controls() {
		List<Integer> controls = new ArrayList<Integer>();
		for (Intent intent : sent(HOME))
			controls.add(intent.getIntExtra("control", -1));
		return controls;
	}

	@Test
	public void fillsTheTablesAndTellsTheHomeScreen() throws Exception {
		// Only create is called on the service, and that alone must start the load.
		Robolectric.buildService(DataInitService.class).create();
		// The radio table reaching 5 rows is the sign the load has finished.
		waitFor("the whole load", () -> new RadioAllDaoImpl(context).getAll().size() == 5);

		// cover, banner, local songs, local albums, recommended, new, singers, radios, hits, past charts
		assertEquals(List.of(13, 2, 3, 4, 1, 0, 5, 6, 8, 9), controls());
		assertEquals("http://music.example/img/cover.png", sent(HOME).get(0).getStringExtra("COVER"));
		// The fifth broadcast, index 4 with control 1, carries a list of 6 items, while the
		// recommended table below holds 10.
		assertEquals(6, ((List<?>) sent(HOME).get(4).getSerializableExtra("result")).size());
		assertEquals(3, new BannerItemDaoImpl(context).getAll().size());
		assertEquals(3, new ToptenHisDaoImpl(context).getAll().size());
		assertEquals(32, new ResourceNewAllDaoImpl(context).getAll().size());
		assertEquals(10, new ResourceRecommandAllDaoImpl(context).getAll().size());
		assertEquals(8, new SingerAllDaoImpl(context).getAll().size());
	}

	@Test
	public void anEmptyReplyStopsTheLoadWithTheNoInternetControl() throws Exception {
		// From here on the server's reply for c=appmusic&a=indexfm is empty.
		NetTestHost.get("http://music.example/stub/empty?c=appmusic&a=indexfm");
		Robolectric.buildService(DataInitService.class).create();
		// Control 9 is last in the full order, so its arrival ends the wait; control 11 must then
		// be present and control 6 absent.
		waitFor("the whole load", () -> controls().contains(9));
		assertTrue(controls().contains(11));
		assertFalse(controls().contains(6));
		NetTestHost.resetServer();
	}

	@Test
	public void withoutANetworkOnlyTheNoInternetControlIsSent() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the load must send control 11 alone and write nothing to the
		// tables.
		shadowOf(manager).setActiveNetworkInfo(null);
		Robolectric.buildService(DataInitService.class).create();
		waitFor("the no-internet control", () -> !controls().isEmpty());
		assertEquals(List.of(11), controls());
		assertTrue(new RadioAllDaoImpl(context).getAll().isEmpty());
	}
}
