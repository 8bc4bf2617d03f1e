/*
 * Drives the launcher splash and the two welcome screens that are handed a song id or a local
 * audio file, all under Robolectric with a paused main looper. setUp clears the static player
 * state that PlayerService and CurrentResource keep between tests. It also makes every MediaPlayer
 * source report a 180000 ms duration, so playback can start without real media. Timed behaviour is
 * checked by idling the main looper for a set span, then reading which activity was started from
 * the application shadow's queue.
 */
package com.sysarix.dombira.activity.welcome;

import static com.sysarix.dombira.NetTestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.sysarix.dombira.NetTestHost;
import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MainActivity;
import com.sysarix.dombira.activity.me.HostMediaStore;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.guide.GuideActivity;
import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.service.WelcomePlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The launcher's splash and the two welcome screens that play what another app hands over. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	/**
	 * The application whose shadow records every started activity and service.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// These are static, so without this reset a song played in one test would still count as
		// current in the next.
		PlayerService.state = 0;
		CurrentResource.setCurtrentMusic(null, 0);
		// Robolectric's MediaInfo takes a duration and a preparation delay: 180000 ms long,
		// prepared with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
	}

	private void notFirstRun() {
		// commit() writes synchronously, so the flag is stored before WelcomeActivity is built and
		// reads it.
		app.getSharedPreferences("Dombira3.0", 0).edit().putBoolean("isFirstRun", false).commit();
	}

	private String nextActivity() {
		// getNextStartedActivity removes the intent it returns, so repeated calls walk the queue;
		// it gives null once nothing is left.
		Intent next = shadowOf(app).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void idle(long millis) {
		// Advances the paused main looper's clock and runs every delayed message that falls due
		// within that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static boolean playing(String title) {
		// True only when a current song exists, its title matches and the shared player is
		// actually playing.
		return CurrentResource.getCurtrentMusic() != null && title.equals(CurrentResource.getCurtrentMusic().getTitle())
				&& PlayerService.player.isPlaying();
	}

	@Test
	public void theFirstStartShowsTheGuide() {
		// No notFirstRun() here, so the first-run flag is unset and the guide opens instead of the
		// main screen.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		assertEquals(GuideActivity.class.getName(), nextActivity());
	}

	@Test
	public void theSplashPlaysTheWelcomeSongAndSkipOpensTheMainScreenOnce() throws Exception {
		notFirstRun();
		ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
		WelcomeActivity welcome = controller.get();
		Intent service;
		// Other services may have been started first; the loop drains the queue until it finds
		// WelcomePlayerService, and service becomes null and the loop throws if it never does.
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!WelcomePlayerService.class.getName().equals(service.getComponent().getClassName()));
		// Robolectric does not run a started service on its own, so the test creates it from the
		// captured intent.
		Robolectric.buildService(WelcomePlayerService.class, service).create();
		waitFor("the welcome song", () -> WelcomePlayerService.player.isPlaying());
		// Reads the player's private listener field and fires a 50% buffering update by hand,
		// which the test expects to reveal the skip button.
		MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(WelcomePlayerService.player,
				"mOnBufferingUpdateListener");
		buffering.onBufferingUpdate(WelcomePlayerService.player, 50);
		waitFor("the skip button", () -> welcome.findViewById(R.id.skip_btn).getVisibility() == View.VISIBLE);

		welcome.findViewById(R.id.skip_btn).performClick();
		waitFor("the main screen", () -> welcome.isFinishing());
		assertEquals(MainActivity.class.getName(), nextActivity());
		// After the skip, the screen is destroyed and the clock run 6 s, past the 5 s timeout; a
		// null next activity shows the timeout did not open the main screen a second time.
		controller.pause().stop().destroy();
		idle(6000);
		assertNull(nextActivity());
	}

	@Test
	public void withoutTheSongTheSplashOpensTheMainScreenAfterFiveSeconds() {
		notFirstRun();
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// At 4000 ms nothing has started yet, and by 5500 ms the main screen has, so the timeout
		// falls between the two.
		idle(4000);
		assertNull(nextActivity());
		idle(1500);
		assertEquals(MainActivity.class.getName(), nextActivity());
	}

	@Test
	public void aSongIdFromAWebPagePlaysThatSong() throws Exception {
		Robolectric.buildService(PlayerService.class).create();
		Intent intent = new Intent(app, PlayOnlineWelcomeActivity.class).putExtra("id", "5");
		ActivityController<PlayOnlineWelcomeActivity> screen = Robolectric.buildActivity(PlayOnlineWelcomeActivity.class, intent).setup();
		// The screen's private playList field is polled by reflection until the song list for id
		// "5" has arrived.
		waitFor("the song list", () -> ReflectionHelpers.getField(screen.get(), "playList") != null);
		// 2500 ms of looper time is enough for the screen to move on to the main screen.
		idle(2500);
		assertEquals(MainActivity.class.getName(), nextActivity());
		screen.pause().stop().destroy();
		// The song must still start playing after the welcome screen is destroyed.
		waitFor("song 5", () -> CurrentResource.getCurtrentMusic() != null
				&& "5".equals(CurrentResource.getCurtrentMusic().getId()) && PlayerService.player.isPlaying());
	}

	@Test
	public void aSongListThatComesAfterTheSplashClosedStillPlays() throws Exception {
		// This stub path is fetched before the screen is built; the test then expects the song
		// list to arrive after the splash has closed and still play.
		NetTestHost.get("http://music.example/stub/slow?c=appmusic&a=mapi");
		Robolectric.buildService(PlayerService.class).create();
		Intent intent = new Intent(app, PlayOnlineWelcomeActivity.class).putExtra("id", "5");
		ActivityController<PlayOnlineWelcomeActivity> screen = Robolectric.buildActivity(PlayOnlineWelcomeActivity.class, intent).setup();
		idle(2500);
		assertEquals(MainActivity.class.getName(), nextActivity());
		screen.pause().stop().destroy();
		waitFor("song 5", () -> CurrentResource.getCurtrentMusic() != null
				&& "5".equals(CurrentResource.getCurtrentMusic().getId()) && PlayerService.player.isPlaying());
		// Reset at the end so this stub's effect does not carry into later tests.
		NetTestHost.resetServer();
	}

	@Test
	public void anAudioFileFromAnotherAppPlaysFirst() throws Exception {
		// Two audio entries of 200 KiB each, so the screen must pick the one whose path matches
		// the opened URI.
		HostMediaStore.install();
		HostMediaStore.addAudio("Dala", "/sdcard/Music/Dala.mp3", 200 * 1024);
		HostMediaStore.addAudio("Other", "/sdcard/Music/Other.mp3", 200 * 1024);
		Robolectric.buildService(PlayerService.class).create();
		// An ACTION_VIEW intent with a file URI and audio MIME type, as another app would send.
		Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/Music/Dala.mp3"), "audio/mpeg");
		ActivityController<PlayLocalWelcomeActivity> screen = Robolectric.buildActivity(PlayLocalWelcomeActivity.class, view).setup();
		waitFor("the file's track", () -> screen.get().playList != null);
		idle(2500);
		assertEquals(MainActivity.class.getName(), nextActivity());
		screen.pause().stop().destroy();
		// The title must be "Dala", the opened file, not "Other".
		waitFor("the opened file", () -> playing("Dala"));
	}
}
