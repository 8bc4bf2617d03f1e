/*
 * Static helpers shared by the account, library, push and search tests. They reach the
 * application, restore the HTTP server and the stored user, store a logged-in user, and use
 * Robolectric's shadows to see what screens start and broadcast. waitFor and run advance the
 * paused main looper in 50 ms steps and sleep briefly between steps, so background threads can
 * post results that the looper then delivers. get and post call the server directly, letting tests
 * read expected data or change it outside the app.
 */
package com.sysarix.dombira.activity.me;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.data.dao.impl.UserLoginInfoDaoImpl;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the account, library, push and search screens: the server's data set back to its start, the
 * user a login leaves behind, what the screens start and broadcast, and waiting for work on other threads.
 */
public final class MeTestSupport {
	/**
	 * The action screens use for player broadcasts; broadcast(PLAYER, 6) finds the play control
	 * with its index and listType.
	 */
	public static final String PLAYER = "com.sysarix.dombira.main.PlayerService";

	private MeTestSupport() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The server's users and lists as they started, and no user stored. */
	public static void reset() throws Exception {
		get("http://music.example/stub/reset");
		// Deleting every stored user leaves the app logged out until login stores one again.
		new UserLoginInfoDaoImpl(app()).deleteAll();
	}

	/** The server's user "demo" (id 1), stored as a password login stores it. */
	public static void login() {
		UserLoginInfo user = new UserLoginInfo();
		user.setUserid("1");
		user.setUsername("demo");
		user.setUseremail("demo@music.example");
		user.setUsericon("http://music.example/img/user1.png");
		user.setState("1");
		user.setReg_from("1");
		UserLoginInfoDaoImpl dao = new UserLoginInfoDaoImpl(app());
		// Clearing first leaves exactly one stored user, the one inserted next.
		dao.deleteAll();
		dao.insert(user, false);
	}

	public static UserLoginInfo storedUser() {
		return new UserLoginInfoDaoImpl(app()).getUser();
	}

	/** Runs the main looper and lets other threads work until the condition holds (15 s at most). */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// 300 rounds of 50 ms of looper time give the 15 s bound, while real waiting is about 300
		// × 25 ms = 7.5 s plus the work run; the condition is checked before any step, so one that
		// already holds returns without moving the clock.
		for (int i = 0; i < 300; i++) {
			if (condition.getAsBoolean())
				return;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		// fail throws an AssertionError that names what was awaited.
		fail("timed out waiting for " + what);
	}

	/** Lets the screen run for about the given time. */
	public static void run(long millis) throws InterruptedException {
		// Steps of 50 ms round up: run(120) idles at t = 0, 50 and 100, so 150 ms of looper time
		// passes in all.
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
	}

	/** The next activity started of the given class (earlier ones of other classes are passed over). */
	public static Intent started(Class<?> activity) throws InterruptedException {
		// A one-element array carries the match out of the lambda, which cannot assign a local
		// variable.
		Intent[] found = new Intent[1];
		waitFor(activity.getSimpleName() + " to start", () -> {
			// Each poll drains the started-activity queue; intents of other classes, or with no
			// component, are consumed and lost, so a later started call cannot find them.
			for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null;) {
				ComponentName component = next.getComponent();
				if (component != null && component.getClassName().equals(activity.getName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** The last broadcast sent with this action and this control, or null. */
	public static Intent broadcast(String action, int control) {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		// Scanning from the newest returns the last match; a missing control extra reads as -1, so
		// a control of -1 also matches broadcasts that carry none.
		for (int i = sent.size() - 1; i >= 0; i--)
			if (action.equals(sent.get(i).getAction()) && sent.get(i).getIntExtra("control", -1) == control)
				return sent.get(i);
		return null;
	}

	/** The last broadcast sent with this action, or null. */
	public static Intent broadcastOf(String action) {
		List<Intent> sent = shadowOf(app()).getBroadcastIntents();
		for (int i = sent.size() - 1; i >= 0; i--)
			if (action.equals(sent.get(i).getAction()))
				return sent.get(i);
		return null;
	}

	/** The rows of a list, its header rows left out. */
	public static int rows(ListView list) {
		// A list without an adapter counts 0; header and footer views are subtracted because the
		// adapter's count includes them.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps row position of a list (header rows counted), as a finger does. */
	public static void tapRow(ListView list, int position) {
		// A fresh row view is built for the position and clicked with the adapter's id, so the
		// item-click listener fires even for rows never laid out.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	public static String get(String url) throws Exception {
		return post(url, null);
	}

	/** The server's reply to a form (or to a GET when form is null). */
	public static String post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (form != null) {
			// setDoOutput makes the request a POST, with the UTF-8 form as its body.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		}
		// The reply is read whole as UTF-8; an error status makes getInputStream throw, and
		// disconnect runs in either case.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
