/*
 * Drives the lock-screen player activity over a queue that setUp always starts playing, so every
 * test begins with the first song of singer "1" playing. Each test opens the activity through
 * PlayerTestSupport.open, acts on its views or sends broadcasts, then polls with waitFor until the
 * player or the activity reaches the expected state. tearDown closes everything the support class
 * opened, and setUp calls reset before building the next queue.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The lock-screen player: started by the screen watcher of the home screen, over a playing song. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockMusicActivityTest {
	private Application app;
	/**
	 * The queue handed to play; the tests read indexes 0 and 1, so the singer's list needs at
	 * least two songs.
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
		songs = PlayerTestSupport.singerSongs(app, "1");
		PlayerTestSupport.play(app, songs, 0);
	}

	/**
	 * Reads a view's current text as a String; the cast throws if the id belongs to a view that is
	 * not a TextView.
	 */
	private static String text(ScreenLockMusicActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void opensWhenTheScreenGoesOffAndClosesOnUnlock() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// the user leaves the home screen, then switches the screen off
		main.pause();
		// The broadcast follows pause, so it arrives while MainActivity is paused; run(100) then
		// lets queued work finish before the started intents are read.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		PlayerTestSupport.run(100);
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		// Skips any other activity intents MainActivity recorded until it reaches the lock
		// screen's intent or runs out, which leaves null for the assertion.
		while (started != null && !ScreenLockMusicActivity.class.getName().equals(started.getComponent().getClassName()))
			started = shadowOf(main.get()).getNextStartedActivity();
		assertNotNull("the lock screen was not started", started);

		ScreenLockMusicActivity lock = PlayerTestSupport.open(ScreenLockMusicActivity.class, started).get();
		// USER_PRESENT is the broadcast the platform sends on unlock, and the activity must answer
		// it by finishing.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		waitFor("the lock screen to close on unlock", lock::isFinishing);
	}

	@Test
	public void showsAndControlsTheSong() throws Exception {
		ScreenLockMusicActivity lock = PlayerTestSupport.open(ScreenLockMusicActivity.class, null).get();
		Resource first = songs.get(0), second = songs.get(1);
		// The title is polled rather than asserted at once, as it may be set after open returns.
		waitFor("the title", () -> first.getTitle().equals(text(lock, R.id.text_title)));
		assertEquals(first.getArtist(), text(lock, R.id.text_singer));

		lock.findViewById(R.id.music_play).performClick();
		// The first click must pause the running song: the test waits until the service's state
		// field reads 2 and its player has stopped, then the second click must make it play again.
		waitFor("the pause", () -> PlayerService.state == 2 && !PlayerService.player.isPlaying());
		lock.findViewById(R.id.music_play).performClick();
		waitFor("the resume", () -> PlayerService.player.isPlaying());
		lock.findViewById(R.id.music_next).performClick();
		// Next must both move the service to the second song and refresh the title, so both
		// conditions are polled together.
		waitFor("the next song", () -> isPlaying(second.getId()) && second.getTitle().equals(text(lock, R.id.text_title)));
	}

	@Test
	public void closesBySwipeOrBack() throws Exception {
		ScreenLockMusicActivity lock = PlayerTestSupport.open(ScreenLockMusicActivity.class, null).get();
		View layout = lock.findViewById(R.id.linear_cover);
		// The drag runs at mid height from x=10 to three quarters of the width; on a 400-pixel
		// layout that is 10, then 80, then 300.
		int width = layout.getWidth(), y = layout.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, width / 5, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, width * 3 / 4, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, width * 3 / 4, y, 0));
		// the host draws the frames that move the layout out
		View decor = lock.getWindow().getDecorView();
		// Each poll draws the decor once into this offscreen bitmap, so the close animation
		// advances frame by frame until the activity finishes.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		waitFor("the swipe to close the lock screen", () -> {
			decor.draw(canvas);
			return lock.isFinishing();
		});

		ScreenLockMusicActivity other = PlayerTestSupport.open(ScreenLockMusicActivity.class, null).get();
		// Back on a second, untouched instance must finish it at once, with no wait.
		other.onBackPressed();
		assertTrue(other.isFinishing());
	}

	@Test
	public void nextOverTheOpenPlayerSkipsOneSong() throws Exception {
		ActivityController<MusicActivity> player = PlayerTestSupport.open(MusicActivity.class, null);
		// Pausing the full player leaves it alive behind the lock screen, so both screens exist
		// while only one next click is made.
		player.pause();
		ScreenLockMusicActivity lock = PlayerTestSupport.open(ScreenLockMusicActivity.class, null).get();
		lock.findViewById(R.id.music_next).performClick();
		waitFor("the next song", () -> isPlaying(songs.get(1).getId()));
		// The extra second gives any later skip time to happen; the index must still be 1, not 2.
		PlayerTestSupport.run(1000);
		assertEquals(1, PlayerService.index);
		assertTrue(isPlaying(songs.get(1).getId()));
	}
}
