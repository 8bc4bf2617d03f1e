/*
 * Gives the network tests a polling wait that advances Robolectric's main looper between checks, a
 * filtered view of the broadcasts the application has sent, and a plain HTTP GET used to clear
 * server data between tests. waitForBroadcast combines the first two by polling until sent finds a
 * matching intent. All members are static and need an active Robolectric environment.
 */
package com.sysarix.dombira;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests of the network tasks and services: runs the main looper while other threads work,
 * tells what the app broadcast, and resets the stand-in server's data.
 */
public final class NetTestHost {

	private NetTestHost() {
	}

	/** Runs the main looper and lets other threads work until the condition holds (15 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Each of the 300 rounds advances the looper clock by 50 ms (300 × 50 ms = 15 s) and then
		// sleeps 20 ms of real time so worker threads can progress. The condition is checked only
		// after idling.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		// fail throws an AssertionError, so the caller's test ends here.
		fail("timed out waiting for " + what);
	}

	/** The broadcasts sent so far on the action, oldest first. */
	public static List<Intent> sent(String action) {
		List<Intent> found = new ArrayList<Intent>();
		Application app = RuntimeEnvironment.getApplication();
		// Iterates a snapshot taken now, so broadcasts sent by other threads during the loop do
		// not disturb it.
		for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents()))
			if (action.equals(intent.getAction()))
				found.add(intent);
		return found;
	}

	/** Waits for the first broadcast on the action. */
	public static Intent waitForBroadcast(String action) throws InterruptedException {
		waitFor("a broadcast on " + action, () -> !sent(action).isEmpty());
		// Reads the list again, so with several matches the earliest one is returned.
		return sent(action).get(0);
	}

	public static String get(String url) throws Exception {
		// Closes the stream even if reading fails, and decodes the whole body as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Drops every user, love, follow and count that earlier tests added on the server. */
	public static void resetServer() throws Exception {
		get("http://music.example/stub/reset");
	}
}
