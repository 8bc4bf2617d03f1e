/*
 * Spins the lucky wheel through its start button, with the host SurfaceView shadow in place. The
 * first tap sets a spin going, the second starts it slowing down and disables the button, and a
 * third tap changes nothing. Once the button is enabled again, lastIndex decides what was opened:
 * nothing for 0, else the page whose URL and title sit at that index in urls and labels.
 */
package com.sysarix.dombira.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sysarix.dombira.ShadowHostSurfaceView;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.widget.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHostSurfaceView.class)
public class LotteryActivityTest {

	@Test
	public void theFirstTapSpinsTheSecondStopsAndTheResultOpensItsPage() throws Exception {
		LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		// Runs the work posted while the activity was set up before the button is used.
		shadowOf(Looper.getMainLooper()).idle();

		activity.startButton.performClick();
		assertTrue(activity.luckyPan.hasRemainingSpin());
		// A real sleep rather than a looper idle, so the wheel's own progress can advance between
		// taps.
		Thread.sleep(300);
		assertFalse("turning, not yet slowing down", activity.luckyPan.isSpinning());

		activity.startButton.performClick();
		assertTrue(activity.luckyPan.isSpinning());
		assertFalse(activity.startButton.isEnabled());
		// A further tap while it slows down changes nothing.
		activity.startButton.performClick();
		assertTrue(activity.luckyPan.isSpinning());

		// Up to 200 rounds of 100 ms looper time plus 50 ms real time, until the button is enabled
		// again, which marks the result.
		for (int i = 0; i < 200 && !activity.startButton.isEnabled(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		assertTrue("the result came back", activity.startButton.isEnabled());
		assertFalse(activity.luckyPan.hasRemainingSpin());

		Intent next = shadowOf(activity).getNextStartedActivity();
		// lastIndex 0 opens nothing, 1 opens MoreMusicActivity and any other index opens
		// MessageActivity; urls and labels are read at the same index.
		if (activity.lastIndex == 0) {
			assertNull("try again opens nothing", next);
		} else {
			Class<?> page = activity.lastIndex == 1 ? MoreMusicActivity.class : MessageActivity.class;
			assertEquals(page.getName(), next.getComponent().getClassName());
			assertEquals(LotteryActivity.urls[activity.lastIndex], next.getStringExtra("url"));
			assertEquals(LotteryActivity.labels[activity.lastIndex], next.getStringExtra("title"));
		}
	}
}
