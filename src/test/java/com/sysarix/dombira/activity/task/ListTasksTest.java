/*
 * Runs each list-fetching task against the local server from NetTestHost and checks what the task
 * leaves behind. That is either the intent it broadcast to a screen's receiver, read back through
 * waitForBroadcast and sent, or the rows in the DAO tables it fills. Within a test the tasks run
 * one after another, and each step waits for its broadcast or its rows before the next task
 * starts, so no assertion reads a half-written list. ids() reduces any produced list to its ids in
 * their original order, so the expected server order can be compared as plain strings.
 */
package com.sysarix.dombira.activity.task;

import static com.sysarix.dombira.NetTestHost.sent;
import static com.sysarix.dombira.NetTestHost.waitFor;
import static com.sysarix.dombira.NetTestHost.waitForBroadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysarix.dombira.NetTestHost;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceListMore;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.SpecialAlbumBase;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceSingerDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceTopTenHisDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The list tasks: each fetches its list from the server, decrypts it where needed, stores it and tells its screen. */
@RunWith(RobolectricTestRunner.class)
public class ListTasksTest {
	/**
	 * Both bases end in "c=", so each call appends the rest of the query, e.g. SITE +
	 * "appmusic&a=fmplaylist&id=1".
	 */
	static final String SITE = "http://music.example/index.php?c=", PORTAL = "http://music-portal.example/index.php?c=";

	/**
	 * Built anew in setUp for every test and passed as the Context to both the tasks and the DAOs.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// The server is reset before the activity is built, so every test starts against the same
		// fresh server.
		NetTestHost.resetServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Casts the argument to List, so a null or non-list extra fails here; each element must be a
	 * Resource or else is cast to SingerBase, and any other type throws ClassCastException.
	 */
	static List<String> ids(Object list) {
		List<String> ids = new ArrayList<String>();
		for (Object item : (List<?>) list)
			ids.add(item instanceof Resource ? ((Resource) item).getId() : ((SingerBase) item).getId());
		return ids;
	}

	@Test
	public void radioPushedAndSearchedSongsAreBroadcast() throws Exception {
		// HomeInfoTask takes its URL as an execute argument on the thread pool, while
		// PushedMusicTask and SearchTask below get theirs through the constructor and run with
		// plain execute().
		new HomeInfoTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SITE + "appmusic&a=fmplaylist&id=1");
		// Blocks until a broadcast for this receiver's action is seen and returns that intent; the
		// radio list must come back as ids 1, 6, 11 … 31 in that order.
		Intent radio = waitForBroadcast("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver");
		assertEquals(7, radio.getIntExtra("control", -1));
		assertEquals(List.of("1", "6", "11", "16", "21", "26", "31"), ids(radio.getSerializableExtra("result")));

		new PushedMusicTask(activity, SITE + "appmusic&a=anxeane&id=6").execute();
		Intent pushed = waitForBroadcast("com.sysarix.dombira.activity.push.MusicListActivity$PushedMusicReceiver");
		assertEquals(List.of("5", "6", "7", "8"), ids(pushed.getSerializableExtra("result")));

		new SearchTask(activity, "dauren").execute();
		Intent singers = waitForBroadcast("com.sysarix.dombira.activity.search.SearchActivity$SingerResultRefreshReceiver");
		// Only the singer broadcast is awaited; the song broadcast is then read with get(0), so
		// this expects SearchTask to have sent its song result no later than its singer result.
		Intent songs = sent("com.sysarix.dombira.activity.search.SearchActivity$MusicResultRefreshReceiver").get(0);
		assertEquals(List.of("2"), ids(singers.getSerializableExtra("result")));
		assertEquals(List.of("5", "6", "7", "8"), ids(songs.getSerializableExtra("result")));
	}

	@Test
	public void morePagesStoreTheirSongsAndTellTheScreen() throws Exception {
		// a single URL argument, as MoreMusicActivity passes it
		new SingerSongsTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PORTAL + "appmusic&a=anxeane&id=6");
		// waitFor polls the condition until it holds; the string only names what is being awaited.
		waitFor("the singer's songs", () -> !sent("com.sysarix.dombira.activity.main.MoreMusicActivity$SingerMusicReceiver").isEmpty());
		assertEquals(2, sent("com.sysarix.dombira.activity.main.MoreMusicActivity$SingerMusicReceiver").get(0).getIntExtra("control", -1));
		// The task's songs are checked in the singer table itself, not only in the broadcast.
		assertEquals(List.of("5", "6", "7", "8"), ids(new ResourceSingerDaoImpl(activity).getAll()));

		new TopTenTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PORTAL + "appmusic&a=musiclastplaylist&id=2");
		// No broadcast is awaited for TopTenTask; the test instead polls the past-chart table
		// until it holds exactly 5 rows, then checks their server order.
		waitFor("the past chart", () -> new ResourceTopTenHisDaoImpl(activity).getAll().size() == 5);
		assertEquals(List.of("14", "9", "30", "21", "17"), ids(new ResourceTopTenHisDaoImpl(activity).getAll()));

		new ResourceListTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, PORTAL + "appgedan&a=sysadplaylist&id=2");
		// The second broadcast to MusicListReceiver is the signal; only after it is the static
		// list in ResourceListMore read.
		waitFor("the special album", () -> sent("com.sysarix.dombira.activity.main.MoreMusicActivity$MusicListReceiver").size() == 2);
		assertEquals(List.of("5", "6", "7", "8"), ids(ResourceListMore.getMusicList()));

		// SpecialAlbumListTask takes a Boolean array as its only argument rather than a URL.
		new SpecialAlbumListTask(activity).execute(new Boolean[] { true });
		Intent albums = waitForBroadcast("com.sysarix.dombira.activity.main.MainActivity$SpecialAlbumListRefreshReceiver");
		List<?> list = (List<?>) albums.getSerializableExtra("result");
		assertEquals(10, list.size());
		// The second album (index 1) must carry its 4 songs inside the album object.
		assertEquals(4, ((SpecialAlbumBase) list.get(1)).getLises().size());
	}

	@Test
	public void lovedAndFollowedListsOfTheUserAreSynced() throws Exception {
		// Both sync tasks are started at once for user "1", and each broadcast is awaited before
		// either table is checked.
		new LovedMusicSyncTask(activity).execute("1");
		new FollowedSingerSyncTask(activity).execute("1");
		waitForBroadcast("com.sysarix.dombira.activity.me.LovedMusicActivity$MusicLovedReceiver");
		waitForBroadcast("com.sysarix.dombira.activity.me.FollowedSingerActivity$FollowedSingerReceiver");
		assertEquals(List.of("2", "5", "13"), ids(new ResourceLovedDaoImpl(activity).getAll()));
		assertEquals(List.of("2", "4"), ids(new SingerFollowedDaoImpl(activity).getAll()));

		// a user with none: the server answers an empty body and the old rows go
		new LovedMusicSyncTask(activity).execute("2");
		new FollowedSingerSyncTask(activity).execute("2");
		// Each receiver was already told once in the first half, so a count of 2 means the second
		// sync for user "2" has finished; the emptied tables show that an empty answer clears the
		// old rows.
		waitFor("both screens told again", () -> sent("com.sysarix.dombira.activity.me.LovedMusicActivity$MusicLovedReceiver").size() == 2
				&& sent("com.sysarix.dombira.activity.me.FollowedSingerActivity$FollowedSingerReceiver").size() == 2);
		assertTrue(new ResourceLovedDaoImpl(activity).getAll().isEmpty());
		assertTrue(new SingerFollowedDaoImpl(activity).getAll().isEmpty());
	}
}
