/*
 * Exercises MainActivity end to end. Each test starts from a reset player and a logged-out user,
 * builds the activity, runs the services it asked for, and waits until all five home lists have
 * rows. Tests then drive it the way a user or the system would, through clicks, row taps,
 * broadcasts, phone-state changes and key events. They check views, the player service's static
 * state, the next requested activity, notifications and the registered receivers.
 */
package com.sysarix.dombira.activity.main;

import static com.sysarix.dombira.activity.main.PlayerTestSupport.isPlaying;
import static com.sysarix.dombira.activity.main.PlayerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.me.LocalMusicActivity;
import com.sysarix.dombira.activity.me.LovedMusicActivity;
import com.sysarix.dombira.activity.search.SearchActivity;
import com.sysarix.dombira.data.CurrentResource;
import com.sysarix.dombira.data.Resource;
import com.sysarix.dombira.data.ResourceList;
import com.sysarix.dombira.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The home screen against the stand-in server, with the services Android would start for it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Application app;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clears player state and logs out first, so earlier tests leave nothing behind.
		PlayerTestSupport.reset();
		PlayerTestSupport.logout(app);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric only queues the activity's service starts and does not run them, so they are
		// run by hand before the wait.
		startServices();
		// All five adapters need at least one row. rows counts 0 while an adapter is unset.
		waitFor("the home lists", () -> rows(R.id.new_music) > 0 && rows(R.id.singerGridView) > 0
				&& rows(R.id.radiogridView) > 0 && rows(R.id.curren_topten) > 0 && rows(R.id.his_topten) > 0);
	}

	/** The host's part: runs each service the app asked Android to start. */
	private void startServices() throws Exception {
		Intent intent;
		// Drains the queue, so a service asked for twice runs twice, each time on a new instance
		// with start id 1.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		}
	}

	private int rows(int id) {
		// The id must name an AdapterView, or the cast throws.
		AdapterView view = (AdapterView) main.findViewById(id);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void tapRow(int listId, int position) {
		AdapterView list = (AdapterView) main.findViewById(listId);
		// Builds the row from the adapter, because the list may have no laid-out children. The
		// position is also passed as the row id.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/** Plays row i of the new songs as a tap does, through the player service that the application started. */
	private String play(int i) throws InterruptedException {
		// The id is read from the activity's own list before the tap, so the wait knows which song
		// to expect.
		String id = ((Resource) main.newMusicList.get(i)).getId();
		tapRow(R.id.new_music, i);
		waitFor("song " + id, () -> isPlaying(id));
		return id;
	}

	@Test
	public void homeAndChartTabsShowTheServersLists() {
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.no_internet_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.new_musicLoading).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.sib_id).getVisibility());
		// Every song the activity holds must appear as a row in the new-songs list.
		assertEquals(main.newMusicList.size(), rows(R.id.new_music));
	}

	@Test
	public void theNoInternetPanelRetriesAndGivesWayToTheData() throws Exception {
		// Sent app-wide, so it reaches whatever receiver the activity registered for this action
		// string.
		Intent noNet = new Intent("com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver").putExtra("control", 11);
		app.sendBroadcast(noNet);
		waitFor("the no-internet panel", () -> main.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.main_layout).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.top_ten_no_internet_layout).getVisibility());

		// Tapping the panel retries. The retry goes through services again, so they are run by
		// hand before waiting for the home tab.
		click(R.id.no_internet_layout);
		startServices();
		waitFor("the home tab again", () -> main.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE
				&& main.findViewById(R.id.topten_main_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.no_internet_layout).getVisibility());
	}

	@Test
	public void theChartsArriveWhileTheMeTabShows() throws Exception {
		// A second activity switches to the Me tab before its service-fed data arrives, so the
		// charts load while their tab is hidden.
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		other.findViewById(R.id.id_tab_me_text).performClick();
		startServices();
		// The past-charts spinner turning GONE marks the data as delivered.
		waitFor("the past charts", () -> other.historyToptenLoading.getVisibility() == View.GONE);

		other.findViewById(R.id.id_tab_topten_text).performClick();
		assertEquals(View.VISIBLE, other.findViewById(R.id.topten_main_layout).getVisibility());
		// No wait after switching back: the rows must already be there from the load that happened
		// while the tab was hidden.
		assertTrue(((ListView) other.findViewById(R.id.his_topten)).getAdapter().getCount() > 0);
	}

	@Test
	public void aHomeRowPlaysItsSongAndTheBottomBarControlsIt() throws Exception {
		// Keeps the list object read before playing, so the later checks use the same songs.
		List<Resource> songs = main.newMusicList;
		play(1);
		waitFor("the bottom bar", () -> songs.get(1).getTitle().equals(
				((TextView) main.findViewById(R.id.btm_title)).getText().toString()));

		click(R.id.player_state);
		// PlayerService.playing is static and shared by every service instance, so no service
		// reference is needed.
		waitFor("pause", () -> !PlayerService.playing);
		click(R.id.play_next);
		// Expects next to follow the tapped list's order, from row 1 to row 2.
		waitFor("the next song", () -> isPlaying(songs.get(2).getId()));

		click(R.id.btm_linear);
		// Only the request for MusicActivity is checked; that activity is never built.
		assertEquals(MusicActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void aRadioPlaysItsListFromTheFirstSong() throws Exception {
		List<Resource> songs = main.newMusicList;
		play(3);

		GridView radios = (GridView) main.findViewById(R.id.radiogridView);
		// Snapshot taken before the tap and handed to waitForPoolsToEnd afterwards.
		Set<Thread> threads = PlayerTestSupport.poolThreads();
		radios.getAdapter().getView(0, null, radios).findViewById(R.id.collect_btn_play).performClick();
		// Done when list 1 is a different object from the new-songs list (compared by identity,
		// not by contents) and its first song is the current one.
		waitFor("the radio's list", () -> ResourceList.getMusicList(1) != songs && CurrentResource.getCurtrentMusic() != null
				&& ((Resource) ResourceList.getMusicList(1).get(0)).getId().equals(CurrentResource.getCurtrentMusic().getId()));
		PlayerTestSupport.waitForPoolsToEnd(threads);
	}

	@Test
	public void theMeTabOpensItsScreensAndAsksForALogin() {
		click(R.id.loved_layout);
		// While logged out, the loved row shows a toast and requests no activity.
		assertEquals(app.getString(R.string.not_login), PlayerTestSupport.toastText());
		assertNull(nextActivity());

		click(R.id.mymusic);
		assertEquals(LocalMusicActivity.class.getName(), nextActivity().getComponent().getClassName());
		click(R.id.top_search);
		assertEquals(SearchActivity.class.getName(), nextActivity().getComponent().getClassName());
		click(R.id.more_new_music);
		// The more link opens a list screen whose from extra names the new-songs section.
		assertEquals("new_music", nextActivity().getStringExtra("from"));

		PlayerTestSupport.login(app);
		click(R.id.loved_layout);
		Intent loved = nextActivity();
		assertEquals(LovedMusicActivity.class.getName(), loved.getComponent().getClassName());
		// The user id travels as a String extra, and "1" is the id this test expects after login.
		assertEquals("1", loved.getStringExtra("userid"));
	}

	@Test
	public void theSilentUpdateCheckMarksTheRowAndTheManualOneAsks() throws Exception {
		TextView update = (TextView) main.findViewById(R.id.dombira_update_textView);
		// Index 2 of getCompoundDrawables is the right-hand drawable. The silent check must set it
		// without opening any dialog.
		waitFor("the new-version mark", () -> update.getCompoundDrawables()[2] != null);
		assertNull(ShadowDialog.getLatestDialog());

		update.performClick();
		// A click on the same row checks again, and this time a dialog must appear.
		waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
	}

	@Test
	public void theSleepTimerStopsPlayback() throws Exception {
		play(0);
		// With mProgress 2000, the song must still be playing after 1500 ms and stop later, which
		// brackets when the timer fires.
		Intent timer = new Intent("com.sysarix.dombira.main.MainActivity$TimeCountReceiver").putExtra("control", 0)
				.putExtra("mProgress", 2000L);
		app.sendBroadcast(timer);
		PlayerTestSupport.run(1500);
		assertTrue(PlayerService.playing);
		waitFor("the timer to stop the song", () -> !PlayerService.playing);
	}

	@Test
	public void aCallPausesTheSongAndItsEndResumesIt() throws Exception {
		String id = play(0);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow call state is set before each broadcast, so the receiver reads ringing and
		// then idle when it runs.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		waitFor("the pause", () -> !PlayerService.playing);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		waitFor("the song again", () -> isPlaying(id));
	}

	@Test
	public void backLeavesTheSongPlayingInTheNotification() throws Exception {
		play(0);
		// onKeyDown is called directly. Back must leave notification 314 posted and the song still
		// playing.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(manager).getNotification(314));
		assertTrue(PlayerService.playing);
	}

	@Test
	public void aStopReachesTheLifecycleObserversAndADestroyWithoutFinishReleasesTheReceivers() {
		// A separate controller lets this test step the lifecycle by hand.
		ActivityController<MainActivity> other = Robolectric.buildActivity(MainActivity.class).setup();
		List<Activity> stopped = new ArrayList<Activity>();
		app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityStopped(Activity activity) { stopped.add(activity); }
			public void onActivityCreated(Activity activity, Bundle state) { }
			public void onActivityStarted(Activity activity) { }
			public void onActivityResumed(Activity activity) { }
			public void onActivityPaused(Activity activity) { }
			public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
			public void onActivityDestroyed(Activity activity) { }
		});
		// Exactly one stop is expected, for this activity only, reaching callbacks registered on
		// the application.
		other.pause().stop();
		assertEquals(List.of(other.get()), stopped);
		// the host destroys it as on a rotation, without its finish
		other.destroy();
		List<Object> registered = new ArrayList<Object>();
		// Collects the registered receiver objects, then checks that none of them is one of the
		// activity's fields read by reflection. Each name must match a field, or getField fails.
		shadowOf(app).getRegisteredReceivers().forEach(r -> registered.add(r.getBroadcastReceiver()));
		for (String receiver : new String[] { "phoneStateReceiver", "mainReceiver", "playerPauseReceiver", "homeInfoReceiver",
				"updateReceiver", "timeCountReceiver" })
			assertFalse(receiver, registered.contains(ReflectionHelpers.getField(other.get(), receiver)));
	}

	@Test
	public void quitClosesTheScreenItsNotificationAndThePlayer() throws Exception {
		// the host's part: Android lists the player service that the application started as running
		ActivityManager.RunningServiceInfo player = new ActivityManager.RunningServiceInfo();
		// Quit must stop exactly this component, the app's PlayerService.
		player.service = new ComponentName(app, PlayerService.class);
		// The player is listed as running, so code that queries the ActivityManager finds it.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(player));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(R.id.quit);
		assertTrue(main.isFinishing());
		// The first service stop in the queue must be the player's.
		assertEquals(player.service, shadowOf(app).getNextStoppedService().getComponent());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNull(shadowOf(manager).getNotification(314));
		// After quit, no home-info receiver instance may remain registered.
		assertFalse(shadowOf(app).getRegisteredReceivers().stream()
				.anyMatch(r -> r.getBroadcastReceiver() instanceof MainActivity$HomeInfoReceiver));
	}
}
