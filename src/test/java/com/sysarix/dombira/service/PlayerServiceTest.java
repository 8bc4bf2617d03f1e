/*
 * Runs PlayerService under Robolectric and drives it the way the app does: control broadcasts on
 * the CONTROL action, media-button intents through MediaButtonReceiver, and the song list held in
 * ResourceList. The service keeps its state in static fields, so setUp resets them, the current
 * song and the list before each test. One receiver, registered for two actions, records the last
 * title and state the service broadcasts to the main screen. Playback runs on ShadowMediaPlayer,
 * whose duration a test can shorten, and NetTestHost serves the stats endpoint that counts
 * finished songs.
 */
package com.sysarix.dombira.service;

import static com.sysarix.dombira.NetTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.sysarix.dombira.NetTestHost;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.dao.impl.ResourceRecentDaoImpl;
import com.sysarix.dombira.receiver.MediaButtonReceiver;
import com.sysarix.dombira.util.DesCipher;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The player service as Android runs it: control broadcasts, MediaPlayer, the stats post, recent plays, media keys. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
	static final String CONTROL = "com.sysarix.dombira.main.PlayerService";

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The provider lambda reads this field each time a source is set, so a test can change it
	 * before starting playback.
	 */
	private int duration = 180000;
	private ServiceController<PlayerService> service;

	/** What the main screen's receivers heard last: the player state and the song title. */
	private int state = -1;
	private String title;

	private final BroadcastReceiver screen = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			// An intent carrying mName is a title. Any other intent is taken as a state change,
			// and reads -1 when it has no state extra.
			if (intent.hasExtra("mName"))
				title = intent.getStringExtra("mName");
			else
				state = intent.getIntExtra("state", -1);
		}
	};

	@Before
	public void setUp() throws Exception {
		NetTestHost.resetServer();
		PlayerService.index = 0;
		PlayerService.state = 0;
		PlayerService.repeat = false;
		PlayerService.prepared = false;
		CurrentResource.setCurtrentMusic(null, 0);
		// Installs an empty list of type 0, so no song from an earlier test is left.
		ResourceList.setMusicList(new ArrayList(), 0, true);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
		// Only onCreate runs; the service already answers control broadcasts from then on.
		service = Robolectric.buildService(PlayerService.class).create();
		context.registerReceiver(screen, new IntentFilter("com.sysarix.dombira.activity.main.MainActivity$PlayerPauseReceiver"));
		context.registerReceiver(screen, new IntentFilter("com.sysarix.dombira.activity.main.MainActivity"));
	}

	/** Songs 1..n of the server as an online list (type 1). */
	static List<Resource> songs(int... ids) {
		List<Resource> songs = new ArrayList<Resource>();
		for (int id : ids) {
			Resource song = new Resource();
			song.setId("" + id);
			song.setTitle("song " + id);
			song.setMp3("http://music.example/media/" + id + ".mp3");
			// m_index is the song's 0-based position, while the control index is 1-based.
			song.setM_index(songs.size());
			songs.add(song);
		}
		// Type 1 marks an online list, the same listType that the control intents carry.
		ResourceList.setMusicList(songs, 1, true);
		return songs;
	}

	void control(int control, int index) {
		Intent intent = new Intent(CONTROL);
		intent.putExtra("control", control);
		// An index of 0 or less is left out of the intent; next, previous and stop pass 0.
		if (index > 0)
			intent.putExtra("index", index);
		intent.putExtra("listType", 1);
		context.sendBroadcast(intent);
	}

	static void waitPlaying(String id) throws InterruptedException {
		// Waits until the song with this id is current and the player is actually playing.
		waitFor("song " + id + " to play", () -> CurrentResource.getCurtrentMusic() != null
				&& id.equals(CurrentResource.getCurtrentMusic().getId()) && PlayerService.player.isPlaying());
	}

	@Test
	public void playsTheSongOfA1BasedIndexThenNextPreviousAndStop() throws Exception {
		songs(1, 2, 3, 4);
		// Control 6 with index 2 plays the second song, id 2. Control 5 moves to the next song, 4
		// to the previous and 3 stops, after which the screen hears state 3.
		control(6, 2);
		waitPlaying("2");
		assertEquals(1, state);
		control(5, 0);
		waitPlaying("3");
		control(4, 0);
		waitPlaying("2");
		control(3, 0);
		waitFor("the stop", () -> state == 3);
		assertFalse(PlayerService.player.isPlaying());

		// Both played songs are stored in the recent list. The last title heard is song 2, from
		// the step back before the stop.
		List<String> recent = new ArrayList<String>();
		for (Object song : new ResourceRecentDaoImpl(context).getAll())
			recent.add(((Resource) song).getId());
		assertTrue(recent.containsAll(List.of("2", "3")));
		assertEquals("song 2", title);
	}

	@Test
	public void aStoppedServiceReleasesItsPlayer() throws Exception {
		songs(9, 10);
		control(6, 1);
		waitPlaying("9");
		MediaPlayer player = PlayerService.player;
		// Destroying the service releases its MediaPlayer, which the shadow reports as END.
		service.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	static long playhits(String id) throws Exception {
		// Fetches the song's stats reply, decrypts it with DesCipher and reads playhits from the
		// first object of the JSON array.
		String reply = NetTestHost.get("http://music.example/index.php?c=appmusic&a=mapi&id=" + id);
		return new JSONArray(DesCipher.decryptBase64String("CHANGEME", reply)).getJSONObject(0).getLong("playhits");
	}

	@Test
	public void aFinishedSongIsCountedOnTheServerAndTheNextOnePlays() throws Exception {
		// A 1 s song ends soon, so song 5 finishes, song 6 starts on its own and the count for 5
		// is posted.
		duration = 1000;
		long before = playhits("5");
		songs(5, 6);
		control(6, 1);
		waitPlaying("6");
		// The count is polled because it is posted in the background; a failed request simply
		// reads as not yet.
		waitFor("the play count", () -> {
			try {
				return playhits("5") == before + 1;
			} catch (Exception e) {
				return false;
			}
		});
	}

	/**
	 * Hands a key-down media-button intent straight to the receiver, in the form the system
	 * delivers.
	 */
	static void press(int keyCode) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
		intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		new MediaButtonReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	@Test
	public void mediaKeysDriveThePlayer() throws Exception {
		// ClickGuard drops a press within 1 s of the last click anywhere in the app
		Thread.sleep(1100);
		// play on an empty list with no local tracks does nothing
		press(KeyEvent.KEYCODE_MEDIA_PLAY);
		// The play key sets state 1 even with nothing to play, and no current song is chosen.
		NetTestHost.waitFor("the play key", () -> PlayerService.state == 1);
		assertNull(CurrentResource.getCurtrentMusic());

		Thread.sleep(1100);
		songs(7, 8);
		control(6, 1);
		waitPlaying("7");
		press(KeyEvent.KEYCODE_MEDIA_NEXT);
		waitPlaying("8");
		// Waits out ClickGuard again, since the previous key press came less than a second ago.
		Thread.sleep(1100);
		press(KeyEvent.KEYCODE_MEDIA_PAUSE);
		waitFor("the pause", () -> state == 2);
		assertFalse(PlayerService.player.isPlaying());
	}
}
