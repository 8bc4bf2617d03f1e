/*
 * Checks the about and settings screens. The about test clicks each row and reads the intent it
 * starts through MeTestSupport.started, then follows the share popup into the lists recorded in
 * Tencent.SHARED and WXAPIFactory.SENT, and the companion row into DownloadService and the
 * installer intent it raises. The timer tests move the main looper's clock with idleFor instead of
 * waiting, and read the broadcasts the screens send through MeTestSupport.broadcast.
 */
package com.sysarix.dombira.activity.me;

import static com.sysarix.dombira.activity.me.MeTestSupport.PLAYER;
import static com.sysarix.dombira.activity.me.MeTestSupport.app;
import static com.sysarix.dombira.activity.me.MeTestSupport.broadcast;
import static com.sysarix.dombira.activity.me.MeTestSupport.started;
import static com.sysarix.dombira.activity.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.guide.GuideActivity;
import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.widget.MessageActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The about screen with its pages, share and companion-app download, and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class AboutSettingScreensTest {
	/**
	 * Class name of the receiver that takes the remaining time when the settings screen closes;
	 * here it serves only as a key for broadcast lookups.
	 */
	private static final String TIME_COUNT = "com.sysarix.dombira.main.MainActivity$TimeCountReceiver";

	@Before
	public void setUp() throws Exception {
		MeTestSupport.reset();
	}

	@Test
	public void aboutOpensItsPagesTheGuideTheSharesAndTheCompanionDownload() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.about_us), ((TextView) about.findViewById(R.id.top_title)).getText().toString());
		int[] rows = { R.id.feedback_layout, R.id.help_layout, R.id.about_layout };
		String[] pages = { "c=apptools&a=fankui", "c=appinfo&a=helps", "c=appinfo&a=about" };
		// Rows and page queries pair by index: the i-th row must start MessageActivity with the
		// i-th query in its url extra.
		for (int i = 0; i < rows.length; i++) {
			about.findViewById(rows[i]).performClick();
			assertEquals("http://music.example/index.php?" + pages[i], started(MessageActivity.class).getStringExtra("url"));
		}
		about.findViewById(R.id.guide_layout).performClick();
		assertTrue(started(GuideActivity.class).getBooleanExtra("from_about", false));

		// Each list size is read before the click, so the later check needs a new entry rather
		// than one left from earlier.
		int shared = Tencent.SHARED.size();
		about.findViewById(R.id.share_dombira_layout).performClick();
		about.sharePopup.getContentView().findViewById(R.id.share_to_qq).performClick();
		waitFor("the QQ share", () -> Tencent.SHARED.size() > shared);
		Bundle qq = Tencent.SHARED.get(Tencent.SHARED.size() - 1);
		assertEquals("Dombira", qq.getString("title"));
		int sent = WXAPIFactory.SENT.size();
		about.findViewById(R.id.share_dombira_layout).performClick();
		about.sharePopup.getContentView().findViewById(R.id.share_to_wechat_circle).performClick();
		waitFor("the WeChat share", () -> WXAPIFactory.SENT.size() > sent);
		BaseReq wx = WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
		// scene 1 is the SDK's timeline scene, the one the circle button must choose.
		assertEquals(1, ((SendMessageToWX.Req) wx).scene);
		assertEquals("Dombira", ((SendMessageToWX.Req) wx).message.title);

		about.findViewById(R.id.share_keskin_layout).performClick();
		Intent download = shadowOf(app()).getNextStartedService();
		// Other services may have been started first, so started services are read until
		// DownloadService's intent turns up.
		while (!DownloadService.class.getName().equals(download.getComponent().getClassName()))
			download = shadowOf(app()).getNextStartedService();
		assertEquals("https://downloads.example/app/app.apk", download.getStringExtra("appurl"));
		// The service is created and run by hand with start id 1, because Robolectric only records
		// started services and does not run them.
		Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
		Intent[] install = new Intent[1];
		// The array lets the lambda keep the last intent it read; polling ends at the first VIEW
		// intent, which must have the package-archive type and point at apkFile.
		waitFor("the installer", () -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null
				&& Intent.ACTION_VIEW.equals(install[0].getAction()));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals(about.apkFile.getPath(), install[0].getData().getPath());
		// A non-empty file shows the download actually wrote data.
		assertTrue(about.apkFile.length() > 0);
	}

	@Test
	public void theSleepTimerStopsPlaybackWhenItEnds() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((CompoundButton) setting.findViewById(R.id.sleep_switch)).setChecked(true);
		SeekBar minutes = (SeekBar) setting.findViewById(R.id.time_seekBar);
		assertEquals(View.VISIBLE, minutes.getVisibility());
		// Progress 1 is one minute, as the 01:00 label shows; the label changes on
		// onStopTrackingTouch, which is called directly since no touch occurs.
		minutes.setProgress(1);
		shadowOf(minutes).getOnSeekBarChangeListener().onStopTrackingTouch(minutes);
		assertEquals("01:00", ((TextView) setting.findViewById(R.id.my_time)).getText().toString());

		// After 30.5 seconds the countdown must read 00:30 with no stop sent yet; the extra half
		// second keeps the read clear of a tick boundary.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30500));
		assertEquals("00:30", ((TextView) setting.findViewById(R.id.my_time)).getText().toString());
		assertNull(broadcast(PLAYER, 3));
		// 35 more seconds pass the one-minute mark, so the broadcast the test reads as the stop
		// must have gone out and the switch must have turned itself off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
		assertNotNull("playback is stopped", broadcast(PLAYER, 3));
		assertFalse(((CompoundButton) setting.findViewById(R.id.sleep_switch)).isChecked());
	}

	@Test
	public void aRunningTimerResumesAndHandsItsRemainderToTheMainScreen() throws Exception {
		// The mProgress extra is in milliseconds: 5 * 60000 opens the screen with five minutes
		// left and the switch on.
		Intent intent = new Intent(app(), SettingActivity.class).putExtra("mProgress", 5 * 60000L);
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).setup();
		SettingActivity setting = controller.get();
		assertTrue(((CompoundButton) setting.findViewById(R.id.sleep_switch)).isChecked());
		assertEquals("05:00", ((TextView) setting.findViewById(R.id.my_time)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		controller.pause().stop().destroy();
		// After 10 seconds the screen is closed, and destroying it hands the remainder, about
		// 290000 ms, to the main screen's receiver; the bounds allow any value strictly between
		// four and five minutes.
		long handed = broadcast(TIME_COUNT, 0).getLongExtra("mProgress", 0);
		assertTrue(String.valueOf(handed), handed > 4 * 60000L && handed < 5 * 60000L);

		// Six minutes cover all five, so a timer still running after destroy would have sent the
		// stop by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		assertNull("the closed screen sends no second stop", broadcast(PLAYER, 3));
	}
}
