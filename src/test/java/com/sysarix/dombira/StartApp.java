/*
 * Launches the app's launcher activity under Robolectric, then drives it for a fixed 400 rounds.
 * Each round advances the main looper 50 ms and sleeps 10 ms of real time. In each round, every
 * queued service start is run on a new service instance, and at most one requested activity is
 * built and becomes the current screen. After the loop, the last screen's visible texts are
 * printed, and its decor view is laid out at 480×800 and saved as a PNG.
 */
package com.sysarix.dombira;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The start, not a test: it asserts nothing and surefire runs it only when named
 * (mvn -B -ntp test -Dtest=StartApp). Robolectric is the app's host here; this is the smallest runner that does the
 * host's part: it builds the launcher activity from its launch intent, gives MediaPlayer its media info and a SurfaceView its surface, runs the main
 * looper, starts each activity and service the app asks for, then prints the visible texts of the screen and writes
 * a screenshot to target/start.png. The stand-in server is started by ServerStarter, surefire's listener.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowHostSurfaceView.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Every MediaPlayer source reports a 30000 ms duration and a 100 ms preparation delay, so
		// prepare calls can complete.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 100));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(launch);
		ShadowApplication host = shadowOf(app);
		// 400 rounds × 50 ms gives 20 s of looper time. The loop never ends early, even once the
		// app is idle.
		for (int step = 0; step < 400; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
			Intent service;
			// Drains every service start queued this round. The round number serves as the start
			// id, so a service started twice gets two separate instances.
			while ((service = host.getNextStartedService()) != null) {
				Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				Robolectric.buildService(cls, service).create().startCommand(0, step);
			}
			// Only one activity is taken per round, and later requests wait for later rounds. An
			// intent without a component is taken from the queue and dropped.
			Intent next = host.getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// The previous screen is neither paused nor destroyed; it simply stops being the
				// one reported.
				screen = open(next);
			}
		}
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("On the screen (" + screen.getClass().getSimpleName() + "):" + texts);
		// Measured and laid out again at a fixed 480×800, so the screenshot's size does not depend
		// on the emulated display.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		// Creates the target folder if it is missing. Any real failure surfaces when the stream is
		// opened.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("Started " + cls.getSimpleName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void collect(View view, StringBuilder texts) {
		// isShown is false when this view or any ancestor is hidden or detached, so a whole hidden
		// subtree contributes nothing.
		if (!view.isShown()) {
			return;
		}
		// Buttons and other TextView subclasses count too. Empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
