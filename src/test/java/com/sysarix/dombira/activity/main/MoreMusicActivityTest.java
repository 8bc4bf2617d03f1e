/*
 * Checks the song list screen once for each kind of entry intent. Each test builds an intent
 * carrying from, id, url, title and an empty img, and starts it through PlayerTestSupport so that
 * closeAll tears it down later. It then waits until the list shows as many song rows as the
 * server's own decrypted list for the same source. setUp logs the user out and clears the player
 * statics, so a test that needs a login logs in itself. The later tests drive a loaded page
 * through a row tap, the follow button and the share popup.
 */
package com.sysarix.dombira.activity.main;

import static com.sysarix.dombira.activity.main.PlayerTestSupport.count;
import static com.sysarix.dombira.activity.main.PlayerTestSupport.getDes;
import static com.sysarix.dombira.activity.main.PlayerTestSupport.isPlaying;
import static com.sysarix.dombira.activity.main.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.dao.impl.SingerFollowedDaoImpl;
import com.sysarix.dombira.service.PlayerService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The song list page, opened from each of the places that open it. */
@RunWith(RobolectricTestRunner.class)
public class MoreMusicActivityTest {
	/**
	 * Bases of the two hosts' queries; every server request in these tests appends its controller
	 * and action parameters to one of them.
	 */
	private static final String MUSIC = "http://music.example/index.php?c=";
	private static final String PORTAL = "http://music-portal.example/index.php?c=";
	private Application app;

	@After
	public void tearDown() throws Exception {
		PlayerTestSupport.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlayerTestSupport.reset();
		PlayerTestSupport.logout(app);
	}

	/**
	 * Returns the controller rather than the activity, so that a caller can drive the page's
	 * lifecycle itself; img is always empty here.
	 */
	private ActivityController<MoreMusicActivity> open(String from, String id, String url, String title) {
		Intent intent = new Intent(app, MoreMusicActivity.class).putExtra("from", from).putExtra("id", id)
				.putExtra("url", url).putExtra("title", title).putExtra("img", "");
		return PlayerTestSupport.open(MoreMusicActivity.class, intent);
	}

	/**
	 * The adapter's count includes header rows, so they are subtracted: 11 items with 1 header
	 * give 10 songs. A null adapter counts as 0, so waitFor can poll this before the page has
	 * filled.
	 */
	private static int songRows(MoreMusicActivity activity) {
		ListView list = activity.listView;
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/**
	 * Waits for an exact row count, which is taken from the server before the page opens, so a
	 * page that shows too many rows fails as well.
	 */
	private MoreMusicActivity openAndWait(String from, String id, String url, int songs) throws Exception {
		MoreMusicActivity activity = open(from, id, url, "Title").get();
		waitFor("the songs of entry " + from, () -> songRows(activity) == songs);
		return activity;
	}

	@Test
	public void fillsForEachOfItsEntries() throws Exception {
		PlayerTestSupport.loadHomeData(app);
		// For web, game and banner the page receives the url itself and the expected list is
		// fetched from that same url; the other entries pass a null url and the page works out its
		// source from from and id.
		String[][] entries = {
				// from, id, url, the server's list of the same songs, its key
				{ "recommand_music", null, null, MUSIC + "appmusic&a=indexmusictjall", "YOUR_KEY" },
				{ "new_music", null, null, MUSIC + "appmusic&a=indexnewall", "YOUR_KEY" },
				{ "singer", "2", null, PORTAL + "appmusic&a=anxeplaylist&id=2", "YOUR_KEY" },
				{ "music", "3", null, PORTAL + "appmusic&a=anxeane&id=3", "CHANGEME" },
				{ "web", null, PORTAL + "appmusic&a=anxeane&id=4", PORTAL + "appmusic&a=anxeane&id=4", "CHANGEME" },
				{ "game", null, MUSIC + "appgame&a=anxeane", MUSIC + "appgame&a=anxeane", "CHANGEME" },
				{ "banner", null, PORTAL + "appgedan&a=sysadplaylist&id=10", PORTAL + "appgedan&a=sysadplaylist&id=10", "CHANGEME" },
				{ "teopten_his", "1", null, PORTAL + "appmusic&a=musiclastplaylist&id=1", "CHANGEME" },
				{ "special_album", "2", null, PORTAL + "appgedan&a=sysadplaylist&id=2", "CHANGEME" } };
		for (String[] entry : entries) {
			// A source with no songs would pass the wait at once, because songRows also reports 0
			// before the adapter exists; the assertion below rules that out.
			int songs = count(getDes(entry[3], entry[4]));
			assertTrue(entry[0] + " has no songs on the server", songs > 0);
			ActivityController<MoreMusicActivity> page = open(entry[0], entry[1], entry[2], "Title");
			waitFor("the songs of entry " + entry[0], () -> songRows(page.get()) == songs);
			// Each page is destroyed before the next opens; closeAll later skips it because it
			// checks isDestroyed.
			page.pause().stop().destroy();
		}
	}

	@Test
	public void playsTheTappedSong() throws Exception {
		// Singer 1's list is already playing, so the tap below must replace the player's list with
		// this page's list.
		PlayerTestSupport.play(app, PlayerTestSupport.singerSongs(app, "1"), 0);
		MoreMusicActivity activity = openAndWait("singer", "2", null, count(getDes(PORTAL + "appmusic&a=anxeplaylist&id=2", "YOUR_KEY")));
		ListView list = activity.listView;
		// row 0 is the header; row 2 shows the second song
		Resource tapped = (Resource) list.getItemAtPosition(2);
		// The header shifts the rows by one, so row 2 is element 1 of musicList.
		assertEquals(activity.musicList.get(1), tapped);
		list.performItemClick(null, 2, 0);
		waitFor("the tapped song", () -> isPlaying(tapped.getId()));
		// The player's index is the tapped song's zero-based place in the page's list, not the row
		// number.
		assertEquals(1, PlayerService.index);
	}

	@Test
	public void followsTheSingerOfThePage() throws Exception {
		PlayerTestSupport.login(app);
		// a singer with songs that the server's user 1 does not follow yet
		String followed = PlayerTestSupport.get(MUSIC + "appuser&a=usergzyrlis&userid=1");
		JSONArray singers = new JSONArray(PlayerTestSupport.get(MUSIC + "appmusic&a=anxeall"));
		String id = null;
		int songs = 0;
		// The search stops at the first singer who is neither followed nor without songs.
		for (int i = 0; i < singers.length() && id == null; i++) {
			String candidate = singers.getJSONObject(i).getString("anxeid");
			String list = getDes(PORTAL + "appmusic&a=anxeplaylist&id=" + candidate, "YOUR_KEY");
			if (!followed.contains("\"anxeid\":" + candidate + ",") && list.length() > 0) {
				id = candidate;
				songs = count(list);
			}
		}
		// id is reassigned in the loop, so the lambda needs this effectively final copy.
		String singerId = id;
		MoreMusicActivity activity = openAndWait("singer", singerId, null, songs);
		assertEquals(View.VISIBLE, activity.followButton.getVisibility());
		activity.followButton.performClick();
		waitFor("the followed singer", () -> {
			for (Object singer : new SingerFollowedDaoImpl(app).getAll())
				if (singerId.equals(((SingerBase) singer).getId()))
					return true;
			return false;
		});
		// The app shows its toast after a successful follow, so the success text is checked after
		// the singer reaches the local table.
		assertEquals(app.getString(R.string.success), PlayerTestSupport.toastText());
	}

	@Test
	public void sharesAPastChart() throws Exception {
		MoreMusicActivity activity = openAndWait("teopten_his", "1", null, count(getDes(PORTAL + "appmusic&a=musiclastplaylist&id=1", "CHANGEME")));
		assertEquals(View.VISIBLE, activity.shareButton.getVisibility());
		// Requests left from earlier tests are dropped, so the size check counts only this share.
		WXAPIFactory.SENT.clear();
		activity.shareButton.performClick();
		activity.sharePopup.getContentView().findViewById(R.id.share_to_wechat_circle).performClick();
		waitFor("the WeChat share", () -> WXAPIFactory.SENT.size() == 1);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
		// The circle button yields scene 1, whereas the chat button in MusicActivityTest yields 0.
		assertEquals(1, req.scene);
		assertEquals("Title", req.message.title);
		// The shared link is the page built from the chart id 1, not the list url that the page
		// loaded.
		assertEquals("http://music-portal.example/index.php?c=wap&a=tahta&id=1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
	}
}
