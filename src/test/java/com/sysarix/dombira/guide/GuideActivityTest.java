/*
 * Checks the four-page guide. Each page's icons animate when it is shown; page 3 starts a second
 * late and stops when left. The start button on the last page normally marks the first run done in
 * the Dombira3.0 preferences, opens WelcomeActivity and finishes. When the guide is opened with
 * from_about, the button only finishes, leaves the flag alone and starts nothing.
 */
package com.sysarix.dombira.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.welcome.WelcomeActivity;
import com.sysarix.dombira.widget.viewpager.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void fourPagesAnimateInTurnAndStartLeadsToTheSplashOnce() {
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(4, activity.pages.size());
		// Page 1's animation is already set during setup, before any page change.
		assertTrue(activity.findViewById(R.id.t1_icon2).getAnimation() != null);

		pager.setCurrentItem(1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.t2_icon1).getVisibility());
		pager.setCurrentItem(2);
		// Page 3's icons are hidden on arrival and shown by a delayed task; 1100 ms of virtual
		// time runs past the one-second delay and starts the animation.
		assertEquals("page 3's icons come a second later", View.INVISIBLE, activity.page3Icon2.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.VISIBLE, activity.page3Icon2.getVisibility());
		assertTrue(activity.page3Animation.isRunning());
		pager.setCurrentItem(3);
		assertEquals("leaving page 3 stops its icons", View.INVISIBLE, activity.page3Icon2.getVisibility());
		assertFalse(activity.page3Animation.isRunning());

		activity.findViewById(R.id.t4_start).performClick();
		// isFirstRun is read with a default of true, so false proves the button wrote it.
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Dombira3.0", Context.MODE_PRIVATE)
				.getBoolean("isFirstRun", true));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fromAboutTheStartButtonOnlyCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("from_about", true);
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		((View) activity.pages.get(3)).findViewById(R.id.t4_start).performClick();
		assertTrue(activity.isFinishing());
		// No activity is started and isFirstRun is never written, so it still reads as the default
		// true.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Dombira3.0", Context.MODE_PRIVATE)
				.getBoolean("isFirstRun", true));
	}
}
