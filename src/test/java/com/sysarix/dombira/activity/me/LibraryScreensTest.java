/*
 * Robolectric tests that drive the loved-songs, followed-singers, recently played, downloaded and
 * phone music screens against the HTTP server and HostMediaStore. They check what each screen
 * shows, broadcasts and starts. setUp restores the server's data and clears the stored user before
 * every test. Phone-music tests call HostMediaStore.install before adding rows, because the
 * screens read songs from that provider. Results are observed through broadcasts to PLAYER, the
 * shared ResourceList lists, and waitFor loops that advance the main looper while network work
 * finishes.
 */
package com.sysarix.dombira.activity.me;

import static com.sysarix.dombira.activity.me.MeTestSupport.PLAYER;
import static com.sysarix.dombira.activity.me.MeTestSupport.app;
import static com.sysarix.dombira.activity.me.MeTestSupport.broadcast;
import static com.sysarix.dombira.activity.me.MeTestSupport.rows;
import static com.sysarix.dombira.activity.me.MeTestSupport.started;
import static com.sysarix.dombira.activity.me.MeTestSupport.tapRow;
import static com.sysarix.dombira.activity.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.activity.main.PlayerTestSupport;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.SingerBase;
import com.sysarix.dombira.data.dao.impl.ResourceRecentDaoImpl;
import com.sysarix.dombira.util.DesCipher;
import com.tencent.tauth.Tencent;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

/** Loved songs, followed singers, recently played, downloaded and phone music. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so one test's loves, follows or stored login cannot carry into
		// the next.
		MeTestSupport.reset();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A song file of the given size under the app's files, in folder. */
	private static String songFile(String folder, String name, int size) throws Exception {
		// The file goes under the app's files directory in the named folder, e.g.
		// dombira/music/Dala.mp3; mkdirs creates the folder on first use and does nothing when it
		// already exists.
		File file = new File(app().getFilesDir(), folder + "/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Writes size zero bytes, so the file's length on disk equals the size given, e.g. 200
			// * 1024 = 204800 bytes.
			out.write(new byte[size]);
		}
		return file.getPath();
	}

	@Test
	public void lovedSongsSyncPlayShareAndUnlove() throws Exception {
		MeTestSupport.login();
		Intent intent = new Intent(app(), LovedMusicActivity.class).putExtra("userid", "1").putExtra("username", "demo");
		// The expected count is read from the server's loved-list reply for user 1, after
		// decryption, so the test follows whatever the reset data set holds.
		int songs = new JSONArray(DesCipher.decryptBase64String("YOUR_KEY",
				MeTestSupport.get("http://music.example/index.php?c=appuser&a=usercollectionlis&userid=1"))).length();
		// At least two songs are needed, because the second is tapped and one is later removed.
		assertTrue(songs > 1);
		LovedMusicActivity loved = Robolectric.buildActivity(LovedMusicActivity.class, intent).setup().get();
		ListView list = loved.musicListView;
		waitFor("the user's loved songs", () -> rows(list) == songs);

		// Position 2 counts header rows; the header afterward shows lovedMusics.get(1), so this
		// tap lands on the second song.
		tapRow(list, 2);
		waitFor("the play control", () -> broadcast(PLAYER, 6) != null);
		// The play control carries index 2 for list entry 1 and listType 1, and ResourceList 1
		// must then hold every loved song.
		assertEquals(2, broadcast(PLAYER, 6).getIntExtra("index", -1));
		assertEquals(1, broadcast(PLAYER, 6).getIntExtra("listType", -1));
		assertEquals(songs, ResourceList.getMusicList(1).size());
		String second = ((Resource) loved.lovedMusics.get(1)).getTitle();
		waitFor("the header to show the tapped song", () -> second.equals(text(loved, R.id.title)));

		// The share list's size is taken before the click, so the wait passes only on a new entry
		// and not on one left from earlier.
		int shared = Tencent.SHARED.size();
		loved.findViewById(R.id.share_loved).performClick();
		loved.sharePopup.getContentView().findViewById(R.id.share_to_qq).performClick();
		waitFor("the QQ share", () -> Tencent.SHARED.size() > shared);
		Bundle qq = Tencent.SHARED.get(Tencent.SHARED.size() - 1);
		// The target URL carries userid 1 from the intent, and the title must end with the
		// intent's username demo.
		assertEquals("http://music.example/index.php?c=wap&a=ssjinah&userid=1", qq.getString("targetUrl"));
		assertTrue(qq.getString("title"), qq.getString("title").endsWith("demo"));

		// getView without a recycled view builds a fresh row for position 1, and its un-love icon
		// is clicked directly rather than the row.
		list.getAdapter().getView(1, null, list).findViewById(R.id.list_icon_dislvoe).performClick();
		waitFor("the un-loved song to leave the list", () -> rows(loved.musicListView) == songs - 1);
	}

	@Test
	public void followedSingersSyncOpenAndUnfollow() throws Exception {
		MeTestSupport.login();
		Intent intent = new Intent(app(), FollowedSingerActivity.class).putExtra("userid", "1");
		// Unlike the loved-songs reply, this reply is parsed as plain JSON with no decryption.
		int singers = new JSONArray(MeTestSupport.get("http://music.example/index.php?c=appuser&a=usergzyrlis&userid=1")).length();
		assertTrue(singers > 0);
		FollowedSingerActivity followed = Robolectric.buildActivity(FollowedSingerActivity.class, intent).setup().get();
		waitFor("the user's followed singers", () -> rows(followed.listView) == singers);
		assertEquals(followed.getString(R.string.my_favorite_artist), text(followed, R.id.title));

		ListView list = followed.listView;
		list.getAdapter().getView(1, null, list).findViewById(R.id.singerLayout).performClick();
		Intent singer = started(MoreMusicActivity.class);
		assertEquals("singer", singer.getStringExtra("from"));
		// Row position 1 opens singers.get(0), so one header row sits ahead of the singers; the
		// started intent carries from=singer and that singer's id.
		assertEquals(((SingerBase) followed.singers.get(0)).getId(), singer.getStringExtra("id"));

		Set<Thread> threads = PlayerTestSupport.poolThreads();
		list.getAdapter().getView(1, null, list).findViewById(R.id.list_icon_disfollow).performClick();
		waitFor("the unfollowed singer to leave the list", () -> rows(followed.listView) == singers - 1);
		PlayerTestSupport.waitForPoolsToEnd(threads);
	}

	@Test
	public void recentlyPlayedListsAndPlays() throws Exception {
		// Two songs are written straight into the recent-play store, so they exist before the
		// screen is built.
		ResourceRecentDaoImpl recent = new ResourceRecentDaoImpl(app());
		for (String[] song : new String[][] { { "1", "Dala" }, { "2", "Aq Bulaq" } }) {
			Resource resource = new Resource();
			resource.setId(song[0]);
			resource.setTitle(song[1]);
			resource.setArtist("Aruzhan Sadyq");
			resource.setMp3("http://music.example/media/" + song[0] + ".mp3");
			resource.setPoster("http://music.example/img/song" + song[0] + ".png");
			resource.setM_index(0);
			recent.crateRecentList(resource);
		}
		RecentPlayedMusicActivity screen = Robolectric.buildActivity(RecentPlayedMusicActivity.class).setup().get();
		assertEquals("2", text(screen, R.id.music_sum));
		tapRow((ListView) screen.findViewById(R.id.mp3lists), 1);
		assertEquals(2, broadcast(PLAYER, 6).getIntExtra("index", -1));
		// Position 1 sent index 2, and ResourceList 1 entry 1 is Dala, the first song stored, so
		// the later-stored song is listed first and the index is one-based.
		assertEquals("Dala", ((Resource) ResourceList.getMusicList(1).get(1)).getTitle());
		screen.findViewById(R.id.local_btn_playAll).performClick();
		assertNotNull("play all", broadcast(PLAYER, 7));

		// the player reports the song it prepared
		app().sendBroadcast(new Intent("com.sysarix.dombira.activity.me.RecentPlayedMusicActivity").putExtra("mName", "Dala")
				.putExtra("sName", "Aruzhan Sadyq").putExtra("picPath", "http://music.example/img/song1.png").putExtra("state", 1));
		// The mName of that report becomes the bottom bar title, and the count must still read 2
		// afterward.
		waitFor("the bottom bar", () -> "Dala".equals(text(screen, R.id.btm_title)));
		assertEquals("2", text(screen, R.id.music_sum));
	}

	@Test
	public void downloadedMusicListsPlaysAndSetsARingtone() throws Exception {
		// install comes first, so the screen's query finds only this test's rows in a fresh
		// database.
		HostMediaStore.install();
		String song = songFile("dombira/music", "Dala.mp3", 200 * 1024);
		HostMediaStore.addAudio("Dala", song, 200 * 1024);
		// A second song of the same size under Music rather than dombira/music; the count of 1
		// below shows it is left out.
		HostMediaStore.addAudio("Other", songFile("Music", "other.mp3", 200 * 1024), 200 * 1024);
		DownloadedMusicActivity screen = Robolectric.buildActivity(DownloadedMusicActivity.class).setup().get();
		assertEquals("1", text(screen, R.id.music_sum));
		ListView list = (ListView) screen.findViewById(R.id.mp3lists);
		tapRow(list, 0);
		// Position 0 gives index 1 and listType 0, and ResourceList 0 entry 0 holds the song
		// file's path.
		assertEquals(1, broadcast(PLAYER, 6).getIntExtra("index", -1));
		assertEquals(0, broadcast(PLAYER, 6).getIntExtra("listType", -1));
		assertEquals(song, ((Resource) ResourceList.getMusicList(0).get(0)).getMp3());
		screen.findViewById(R.id.local_btn_playAll).performClick();
		assertNotNull("play all", broadcast(PLAYER, 7));

		// the player service reports that it plays
		app().sendBroadcast(new Intent("com.sysarix.dombira.activity.main.DownloadedMusicActivity$PlayerPauseReceiver").putExtra("state", 1));
		// The shadow records the resource a drawable was created from, so the check is that the
		// play state swapped in the pause image.
		waitFor("the pause icon", () -> shadowOf(((ImageView) screen.findViewById(R.id.player_state)).getDrawable())
				.getCreatedFromResId() == R.drawable.player_btn_radio_pause_normal);

		// a ringtone the phone had before, which ours joins
		HostMediaStore.db.execSQL("insert into audio (title, _data, is_ringtone) values ('Bell', '/system/media/bell.ogg', 1)");
		list.getAdapter().getView(0, null, list).findViewById(R.id.list_icon_ring).performClick();
		Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(app(), RingtoneManager.TYPE_RINGTONE);
		assertNotNull(ringtone);
		assertTrue(ringtone.toString().startsWith("content://media/"));
		assertEquals(2, DatabaseUtils.queryNumEntries(HostMediaStore.db, "audio", "is_ringtone = 1"));
	}

	@Test
	public void phoneMusicListsPlaysAndDeletesAfterConfirming() throws Exception {
		HostMediaStore.install();
		// Every file on disk is 1024 bytes, but the rows record 900 KB for Dala and Jol and 10 KB
		// for Ring; the count of 2 below leaves one of the three out.
		HostMediaStore.addAudio("Dala", songFile("Music", "Dala.mp3", 1024), 900 * 1024);
		HostMediaStore.addAudio("Jol", songFile("Music", "Jol.mp3", 1024), 900 * 1024);
		HostMediaStore.addAudio("Ring", songFile("Music", "ring.mp3", 1024), 10 * 1024);
		LocalMusicActivity screen = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
		assertEquals("2", text(screen, R.id.music_sum));
		// The screen also reports its count to the home screen with control 3 and sum 2.
		assertEquals(2, broadcast("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver", 3).getIntExtra("sum", -1));
		ListView list = (ListView) screen.findViewById(R.id.mp3lists);
		// Position 1 gives index 2, and ResourceList 0 entry 1 is Jol, the second song added.
		tapRow(list, 1);
		assertEquals(2, broadcast(PLAYER, 6).getIntExtra("index", -1));
		assertEquals("Jol", ((Resource) ResourceList.getMusicList(0).get(1)).getTitle());

		list.getAdapter().getView(0, null, list).findViewById(R.id.list_icon_delete).performClick();
		// The delete waits for the dialog's ok button, so the count is checked only after that
		// click.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor("the count after the delete", () -> "1".equals(text(screen, R.id.music_sum)));

		// back tapped twice: the screen closes once, without a crash
		screen.findViewById(R.id.back).performClick();
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
