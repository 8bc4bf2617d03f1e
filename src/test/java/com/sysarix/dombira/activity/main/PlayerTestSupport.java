/*
 * Helpers that let the screen tests run against the server and the app's real database and
 * services. Screens start through open and are torn down by closeAll. reset clears the player's
 * statics and the server's data. waitFor is the single way to advance the main looper while
 * background threads do their work. The data helpers fetch expected lists straight from the
 * server, decrypting them as the app does, and load the same data through the app's own tasks and
 * services. The player and login helpers put the app into a playing or logged-in state, the way a
 * list tap or a login would.
 */
package com.sysarix.dombira.activity.main;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.task.SingerMusicTask;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.RadioAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceNewAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceRecommandAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.ResourceSingerDaoImpl;
import com.sysarix.dombira.data.dao.impl.SingerAllDaoImpl;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;
import com.sysarix.dombira.service.DataInitService;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.DesCipher;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the player and list screens: the player service as Android would run it, songs from the
 * stand-in server, the user a login leaves behind, and waiting for work on other threads.
 */
public final class PlayerTestSupport {
	/**
	 * A singer's id is appended to this base to get that singer's list.
	 */
	static final String SINGER_SONGS = "http://music-portal.example/index.php?c=appmusic&a=anxeplaylist&id=";

	/**
	 * Static and shared by every test in the JVM; closeAll empties it after each test.
	 */
	private static final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	private PlayerTestSupport() {
	}

	/** Starts a screen as the host does (intent may be null) and keeps it for closeAll. */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		// setup runs the screen through create, start and resume, as opening it on a device would.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		opened.add(controller);
		return controller;
	}

	/**
	 * Closes the screens that a test opened, as leaving them does, so that their timers and threads end instead of
	 * posting into the next test's main looper.
	 */
	static void closeAll() throws InterruptedException {
		for (ActivityController<? extends Activity> controller : opened) {
			Activity activity = controller.get();
			// finish comes before destroy so that the screen sees itself as finishing; pages a
			// test already destroyed are skipped.
			if (!activity.isFinishing())
				activity.finish();
			if (!activity.isDestroyed())
				controller.destroy();
		}
		opened.clear();
		// the screens' tick threads look at their flag once a second
		Thread.sleep(1100);
	}

	/** Clears the player's statics, which outlive a test, and the server's data; songs play 3 minutes. */
	static void reset() throws Exception {
		// These statics survive from one test to the next in the same JVM, so every field a test
		// checks starts from known values.
		PlayerService.index = 0;
		PlayerService.state = 0;
		PlayerService.playing = false;
		PlayerService.playbackActive = false;
		PlayerService.repeat = false;
		CurrentResource.setCurtrentMusic(null, 0);
		// Both calls install empty lists, so no songs from an earlier test remain.
		ResourceList.setMusicList(new ArrayList(), 1, false);
		ResourceList.setMusicList(new ArrayList(), 0, true);
		// Every data source reports a 180000 ms duration, which the seek test halves to 90000.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
		get("http://music.example/stub/reset");
	}

	/** Runs the main looper and lets other threads work until the condition holds (15 s at most). */
	static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Each of the 200 rounds idles the looper by 50 ms and sleeps 25 ms, which gives the 15 s.
		// The condition is checked after the looper runs, so results posted from other threads are
		// delivered first.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(25);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * The executor threads (Executors names them pool-N-thread-M) that wait with no time limit, as the idle workers
	 * of a fixed pool do until it is shut down (a cached pool's idle ones wait a minute).
	 */
	public static Set<Thread> poolThreads() {
		// The live threads are copied into a mutable set that can be filtered.
		Set<Thread> threads = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		// A cached pool's idle worker is TIMED_WAITING rather than WAITING, so only workers that
		// would wait forever are kept.
		threads.removeIf(thread -> !thread.getName().startsWith("pool-") || thread.getState() != Thread.State.WAITING);
		return threads;
	}

	/** Waits until the executors made since "before" have no such thread left. */
	public static void waitForPoolsToEnd(Set<Thread> before) throws InterruptedException {
		// The wait ends once every such thread that exists now was already there before.
		waitFor("the new executors' threads to end", () -> before.containsAll(poolThreads()));
	}

	/** Lets the screen run for about the given time. */
	static void run(long millis) throws InterruptedException {
		// Each 50 ms step advances the looper clock and sleeps 10 ms of real time, so 200 ms gives
		// 4 steps.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** A singer's songs as the app loads them: SingerMusicTask stores the server's list in resource_singer. */
	static List<Resource> singerSongs(Context context, String singerId) throws InterruptedException {
		ResourceSingerDaoImpl dao = new ResourceSingerDaoImpl(context);
		// Emptying the table first means the wait below sees only rows from this load.
		dao.deleteAll();
		// The task runs on the thread pool so that it does not block the test thread that waits on
		// it.
		new SingerMusicTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SINGER_SONGS + singerId);
		waitFor("the songs of singer " + singerId, () -> dao.getAll().size() > 0);
		// The rows are copied into a fresh list, so later table changes do not reach the caller.
		return new ArrayList<Resource>(dao.getAll());
	}

	/** The home screen's data service fills the local tables of all songs, singers and radios from the server. */
	static void loadHomeData(Context context) throws Exception {
		// The server's counts are read first, so the wait knows when each local table is complete.
		int radios = count(get("http://music.example/index.php?c=appmusic&a=indexfmall"));
		int singers = count(get("http://music.example/index.php?c=appmusic&a=anxeall"));
		int recommended = count(getDes("http://music.example/index.php?c=appmusic&a=indexmusictjall", "YOUR_KEY"));
		int newest = count(getDes("http://music.example/index.php?c=appmusic&a=indexnewall", "YOUR_KEY"));
		// Creating the service is what starts its load.
		Robolectric.buildService(DataInitService.class).create();
		// Every table must match its count, so a partial load keeps the wait going.
		waitFor("the home data", () -> new RadioAllDaoImpl(context).getAll().size() == radios
				&& new SingerAllDaoImpl(context).getAll().size() == singers
				&& new ResourceRecommandAllDaoImpl(context).getAll().size() == recommended
				&& new ResourceNewAllDaoImpl(context).getAll().size() == newest);
	}

	/** The number of rows of a JSON list reply. */
	static int count(String json) throws Exception {
		return new JSONArray(json).length();
	}

	/** Starts the player service and plays song i of the list, as a tap on a list row does. */
	static PlayerService play(Context context, List<Resource> songs, int i) throws InterruptedException {
		// The service is built first; the broadcast below is what starts the chosen song.
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		ResourceList.setMusicList(songs, 1, true);
		Intent intent = new Intent("com.sysarix.dombira.main.PlayerService");
		intent.putExtra("control", 6);
		// The broadcast carries a one-based index, so song 0 is sent as 1; listType 1 matches the
		// slot where the list was just stored.
		intent.putExtra("index", i + 1);
		intent.putExtra("listType", 1);
		context.sendBroadcast(intent);
		String id = songs.get(i).getId();
		waitFor("song " + id + " to play", () -> isPlaying(id));
		return service;
	}

	static boolean isPlaying(String id) {
		Resource current = CurrentResource.getCurtrentMusic();
		// A current song with the right id is not enough; the media player must also be running.
		return current != null && id.equals(current.getId()) && PlayerService.player.isPlaying();
	}

	/** The server's user "demo" (id 1) logged in, stored as the login callback stores it. */
	static void login(Context context) {
		UserLoginInfo user = new UserLoginInfo();
		user.setUserid("1");
		user.setUsername("demo");
		user.setUseremail("demo@music.example");
		user.setUsericon("http://music.example/img/user1.png");
		user.setState("1");
		user.setReg_from("0");
		UserLoginInfoDaoImpl dao = new UserLoginInfoDaoImpl(context);
		// Earlier rows are deleted first, so exactly one user is stored.
		dao.deleteAll();
		dao.insert(user, false);
	}

	static void logout(Context context) {
		new UserLoginInfoDaoImpl(context).deleteAll();
	}

	/** The text of the last toast (the app's toasts carry their own view). */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		// The app's toasts use their own view, so the text comes from its TextViewInfo; null means
		// no toast has been shown.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.TextViewInfo)).getText().toString();
	}

	/** The song rows the server lists under url, decrypted with key as the app does. */
	static String getDes(String url, String key) throws Exception {
		// The same decryption the app uses, so the rows compare directly with what the screens
		// show.
		return DesCipher.decryptBase64String(key, get(url));
	}

	static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The stream closes even when reading fails, and the connection is always disconnected.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
