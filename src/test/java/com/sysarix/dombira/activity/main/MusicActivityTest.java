/*
 * Exercises the full-screen player while the player service plays singer 1's songs. Each test
 * first starts playback of one song through PlayerTestSupport.play, then opens the screen at the
 * same position, so the screen and the service agree on the current song. The tests then read the
 * screen's views and the service's statics, and click controls that either reach the player or
 * start other screens and services. Those starts are checked through the shadows' started intents.
 * setUp logs out, so the tests of the love button and the web pages see a logged-out user unless
 * they log in.
 */
package com.sysarix.dombira.activity.main;

import static com.sysarix.dombira.activity.main.PlayerTestSupport.isPlaying;
import static com.sysarix.dombira.activity.main.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.dao.impl.ResourceLovedDaoImpl;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.util.AudioLoader;
import com.sysarix.dombira.util.StoragePaths;
import com.sysarix.dombira.widget.MessageActivity;
import com.sysarix.dombira.widget.lrcview.LrcRow;
import com.sysarix.dombira.widget.lrcview.LrcView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Set;

/** The full-screen player, with the player service playing the songs of singer 1 from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
	private Application app;
	/**
	 * Singer 1's songs, reloaded from the server in setUp, so every test sees the same list in the
	 * server's order.
	 */
	private List<Resource> songs;

	@After
	public void tearDown() throws Exception {
		PlayerTestSupport.closeAll();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		PlayerTestSupport.reset();
		PlayerTestSupport.logout(app);
		songs = PlayerTestSupport.singerSongs(app, "1");
	}

	/**
	 * Playback starts before the screen opens, so the screen finds the song already current at the
	 * given position.
	 */
	private MusicActivity open(int index) throws Exception {
		PlayerTestSupport.play(app, songs, index);
		Intent intent = new Intent(app, MusicActivity.class).putExtra("position", index);
		return PlayerTestSupport.open(MusicActivity.class, intent).get();
	}

	private static String text(MusicActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(MusicActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Any drawable that is not a bitmap counts as 0, so waiting for 150 passes only once a bitmap
	 * of that width is shown.
	 */
	private static int coverWidth(MusicActivity activity) {
		Drawable cover = ((ImageView) activity.findViewById(R.id.album_img)).getDrawable();
		return cover instanceof BitmapDrawable ? ((BitmapDrawable) cover).getBitmap().getWidth() : 0;
	}

	@Test
	public void showsTheCurrentSongAndItsProgress() throws Exception {
		MusicActivity activity = open(1);
		Resource song = songs.get(1);
		waitFor("the title", () -> song.getTitle().equals(text(activity, R.id.text_title)));
		assertEquals(song.getArtist(), text(activity, R.id.text_singer));
		// The duration field is stored as text and is parsed to a long before formatting, the same
		// way the screen is expected to show it.
		assertEquals(AudioLoader.formatDuration(Long.parseLong(song.getDuration())), text(activity, R.id.text_duration));
		// Picasso's 150x150 copy of the server's poster replaces the placeholder
		waitFor("the cover", () -> coverWidth(activity) == 150);
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
		// The progress must move and the elapsed text must leave "00:00", which shows that the
		// screen's timer is updating both.
		waitFor("the progress", () -> seekBar.getProgress() > 0 && !"00:00".equals(text(activity, R.id.texting)));
	}

	@Test
	public void theBlurredCoverReachesTheTopThroughAGarbageCollection() throws Exception {
		Resource song = songs.get(1);
		// the cover comes over the network, not from the memory cache of an earlier test
		Picasso.with(app).invalidate(song.getPoster());
		MusicActivity activity = open(1);
		// collections run while the cover downloads; its blur, an eighth of its size, comes with it
		waitFor("the cover", () -> {
			// A collection runs on every poll while the download is pending, so a cover or blur
			// target that is only weakly held would be lost and the wait would time out.
			System.gc();
			return coverWidth(activity) == 150;
		});
		Drawable top = activity.findViewById(R.id.top_layout).getBackground();
		// With integer division, 150 / 8 gives a blurred bitmap 18 pixels wide.
		assertEquals(150 / 8, ((BitmapDrawable) top).getBitmap().getWidth());
	}

	@Test
	public void itsControlsReachThePlayer() throws Exception {
		MusicActivity activity = open(0);
		click(activity, R.id.music_play);
		// The test pairs state 2 with a stopped player and state 1 with a playing one.
		waitFor("the pause", () -> PlayerService.state == 2 && !PlayerService.player.isPlaying());
		click(activity, R.id.music_play);
		waitFor("the resume", () -> PlayerService.state == 1 && PlayerService.player.isPlaying());
		click(activity, R.id.music_next);
		waitFor("the next song", () -> isPlaying(songs.get(1).getId()) && songs.get(1).getTitle().equals(text(activity, R.id.text_title)));
		click(activity, R.id.music_prv);
		waitFor("the previous song", () -> isPlaying(songs.get(0).getId()));
		// previous from the first song wraps to the last, in the screen and in the player alike
		click(activity, R.id.music_prv);
		Resource last = songs.get(songs.size() - 1);
		waitFor("the last song", () -> isPlaying(last.getId()) && last.getTitle().equals(text(activity, R.id.text_title)));
		// The player's index follows the wrap as well, to the last zero-based position.
		assertEquals(songs.size() - 1, PlayerService.index);

		// The play_state button toggles repeat on each click, so two clicks return it to off.
		click(activity, R.id.play_state);
		assertTrue(PlayerService.repeat);
		click(activity, R.id.play_state);
		assertTrue(!PlayerService.repeat);

		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar1);
		// setProgress alone does not run the touch callback, so the test calls it directly. With
		// the 180000 duration set in reset, the wait needs the position to reach 90000.
		seekBar.setProgress(50);
		activity.onStopTrackingTouch(seekBar);
		waitFor("the seek to the middle", () -> PlayerService.player.getCurrentPosition() >= PlayerService.getDuration() / 2);
	}

	@Test
	public void thePlaylistPagePlaysTheTappedSong() throws Exception {
		MusicActivity activity = open(0);
		((ViewPager) activity.findViewById(R.id.music_viewpage)).setCurrentItem(0);
		ListView list = (ListView) activity.findViewById(R.id.musicListView);
		assertEquals(songs.size(), list.getAdapter().getCount());
		// Unlike the song list screen, this list has no header, so position 2 is song 2.
		list.performItemClick(null, 2, 2);
		Resource song = songs.get(2);
		waitFor("the tapped song", () -> isPlaying(song.getId()) && song.getTitle().equals(text(activity, R.id.text_title)));
	}

	@Test
	public void theLyricPageShowsTheSongsLyricAndFollowsPlayback() throws Exception {
		// The snapshot is taken before opening, since opening starts the lyric download.
		Set<Thread> threads = PlayerTestSupport.poolThreads();
		MusicActivity activity = open(0);
		LrcView lrcView = (LrcView) activity.lrcView;
		// the server's lyric of the first song: its title at 0 s, its singer at 0.5 s
		waitFor("the lyric", () -> rows(lrcView).size() == 2);
		// The lyric's own threads are awaited before its rows are checked, so they end inside this
		// test.
		PlayerTestSupport.waitForPoolsToEnd(threads);
		assertEquals(songs.get(0).getTitle(), rows(lrcView).get(0).content);
		// currentRow is private, so it is read by reflection; it moves to row 1 once playback
		// passes the second line's time.
		waitFor("the lyric to follow the song", () -> (Integer) ReflectionHelpers.getField(lrcView, "currentRow") == 1);

		// Each zoom click changes the size by 3: one in and two out leave it 3 below the start.
		int size = lrcView.getCurrFontSize();
		click(activity, R.id.zoom_in);
		assertEquals(size + 3, lrcView.getCurrFontSize());
		click(activity, R.id.zoom_out);
		click(activity, R.id.zoom_out);
		assertEquals(size - 3, lrcView.getCurrFontSize());
	}

	@Test
	public void aSongWithoutLyricShowsTheDefaultOne() throws Exception {
		// Picks the first song whose lyric url is empty.
		int i = 0;
		while (songs.get(i).getLyric_url().length() > 0)
			i++;
		MusicActivity activity = open(i);
		LrcView lrcView = (LrcView) activity.lrcView;
		waitFor("the default lyric", () -> rows(lrcView).size() > 0);
		// The default lyric's first row shows the app name.
		assertEquals("Dombira", rows(lrcView).get(0).content);
	}

	@SuppressWarnings("unchecked")
	private static List<LrcRow> rows(LrcView lrcView) {
		return (List<LrcRow>) ReflectionHelpers.getField(lrcView, "rows");
	}

	@Test
	public void loveAddsTheSongToTheLovedListOfTheUser() throws Exception {
		PlayerTestSupport.login(app);
		// a song that the server's user 1 has not loved yet
		String loved = PlayerTestSupport.getDes("http://music.example/index.php?c=appuser&a=usercollectionlis&userid=1", "YOUR_KEY");
		int i = 0;
		// The trailing comma in the pattern keeps id 1 from matching a loved id such as 12.
		while (loved.contains("\"id\":" + songs.get(i).getId() + ","))
			i++;
		MusicActivity activity = open(i);
		String id = songs.get(i).getId();
		// The chosen song must be absent from the local loved table before the click, so the wait
		// below sees a new row.
		assertEquals(null, new ResourceLovedDaoImpl(app).get(id));
		click(activity, R.id.love);
		waitFor("the loved song", () -> new ResourceLovedDaoImpl(app).get(id) != null);
	}

	@Test
	public void loveAsksToLogInFirst() throws Exception {
		MusicActivity activity = open(0);
		click(activity, R.id.love);
		assertEquals(app.getString(R.string.not_login), PlayerTestSupport.toastText());
	}

	@Test
	public void likeShowsAndPostsTheCount() throws Exception {
		MusicActivity activity = open(0);
		Resource song = songs.get(0);
		// The song's like count is stored as text.
		int likes = Integer.parseInt(song.getLikeRate());
		click(activity, R.id.like);
		TextView plus = (TextView) activity.findViewById(R.id.animation_tv);
		assertEquals(View.VISIBLE, plus.getVisibility());
		// The plus label shows the raised count at once, before the server replies.
		assertEquals("+" + (likes + 1), plus.getText().toString());
		String url = "http://music.example/index.php?c=appmusic&a=mapi&id=" + song.getId();
		waitFor("the server's count", () -> {
			try {
				// Errors while reading the server, for example before the like has been posted,
				// count as not yet and the wait polls again.
				return new JSONArray(PlayerTestSupport.getDes(url, "CHANGEME")).getJSONObject(0).getInt("dianzannum") == likes + 1;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void downloadSavesTheMp3() throws Exception {
		MusicActivity activity = open(0);
		Resource song = songs.get(0);
		click(activity, R.id.download);
		// Started services come out one by one in start order; the loop skips others, such as the
		// player service, until it reaches the download.
		Intent started = shadowOf(app).getNextStartedService();
		while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(app).getNextStartedService();
		assertNotNull("no download started; the toast says " + PlayerTestSupport.toastText(), started);
		assertTrue(activity.downloadDialog.isShowing());
		// the host runs the service that the screen started
		Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
		// The file is named after the song title in the app's music folder.
		File mp3 = new File(StoragePaths.musicDir, song.getTitle() + ".mp3");
		waitFor("the downloaded mp3", () -> mp3.length() > 0 && !activity.downloadDialog.isShowing());
	}

	@Test
	public void shareReachesWeChatAndQq() throws Exception {
		MusicActivity activity = open(0);
		Resource song = songs.get(0);
		WXAPIFactory.SENT.clear();
		// Both share recorders are cleared, so the sizes count only this test's shares.
		Tencent.SHARED.clear();
		click(activity, R.id.share_music);
		assertTrue(activity.sharePopup.isShowing());
		activity.sharePopup.getContentView().findViewById(R.id.share_to_wechat).performClick();
		waitFor("the WeChat share", () -> WXAPIFactory.SENT.size() == 1);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
		assertEquals(song.getTitle(), req.message.title);
		assertEquals(0, req.scene);

		// The popup is opened again before the QQ choice.
		click(activity, R.id.share_music);
		activity.sharePopup.getContentView().findViewById(R.id.share_to_qq).performClick();
		// The QQ share is recorded during the click itself, so no wait is needed.
		assertEquals(1, Tencent.SHARED.size());
		assertEquals(song.getTitle(), Tencent.SHARED.get(0).getString("title"));
	}

	@Test
	public void commentsReportAndLyricEditOpenTheWebWindow() throws Exception {
		MusicActivity activity = open(0);
		String id = songs.get(0).getId();
		click(activity, R.id.messages);
		// userid is 0 in all three addresses because setUp logged the user out.
		assertWebWindow(activity, "http://player.example/index.php?c=apptools&a=pinglun&userid=0&id=" + id);
		click(activity, R.id.correct_feedback);
		assertWebWindow(activity, "http://player.example/index.php?c=apptools&a=baocuo&id=" + id + "&userid=0");
		click(activity, R.id.edit_lyric);
		assertWebWindow(activity, "http://player.example/index.php?c=apptools&a=geci&id=" + id + "&userid=0");
	}

	private static void assertWebWindow(MusicActivity activity, String url) {
		// Each call consumes the next started activity, so the three checks must follow the clicks
		// in the same order.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra("url"));
	}

	@Test
	public void theCoverOpensTheSingersSongs() throws Exception {
		// the third song: its id (3) is not its singer's (1)
		MusicActivity activity = open(2);
		Resource song = songs.get(2);
		click(activity, R.id.album_img);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreMusicActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("music", started.getStringExtra("from"));
		// The intent carries the song's id rather than its singer's, which is why the third song
		// is chosen.
		assertEquals(song.getId(), started.getStringExtra("id"));
		assertEquals(song.getArtist(), started.getStringExtra("title"));

		MoreMusicActivity page = PlayerTestSupport.open(MoreMusicActivity.class, started).get();
		waitFor("the singer's songs", () -> page.musicList != null);
		// Opened with that intent, the song list page must list singer 1's songs in the same
		// order.
		assertEquals(songs.size(), page.musicList.size());
		for (int i = 0; i < songs.size(); i++)
			assertEquals(songs.get(i).getId(), ((Resource) page.musicList.get(i)).getId());
	}

	@Test
	public void backClosesThePlayerBeforeItsLyricHasArrived() throws Exception {
		MusicActivity activity = open(0);
		// Back is pressed right after opening, while the lyric may still be on its way, and must
		// still finish the screen.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
