/*
 * Runs the account tasks directly against the server that NetTestHost resets before every test.
 * Each task gets a form map whose url entry names the endpoint. The task answers with a broadcast
 * on its screen's receiver action. result waits for the n-th broadcast on that action and checks
 * its control and package before returning its result extra. Broadcasts pile up within a test,
 * which is why later calls ask for answer 2.
 */
package com.sysarix.dombira.activity.task;

import static com.sysarix.dombira.NetTestHost.sent;
import static com.sysarix.dombira.NetTestHost.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.NetTestHost;
import com.sysarix.dombira.activity.me.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Login, register and password reset: each posts its form and broadcasts the server's answer to its screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTasksTest {
	static final String LOGIN = "com.sysarix.dombira.activity.me.LoginActivity$LoginResultReceiver";
	static final String REG = "com.sysarix.dombira.activity.me.RegActivity$RegResultReceiver";
	static final String RETRIEVE = "com.sysarix.dombira.activity.me.RetrievePassActivity$RetrievePassResultReceiver";

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		NetTestHost.resetServer();
	}

	/**
	 * Pairs alternate key and value, e.g. form("a", "1", "b", "2") gives {a=1, b=2}; an odd count
	 * throws ArrayIndexOutOfBoundsException at the last key, and a repeated key keeps its later
	 * value.
	 */
	static Map<String, String> form(String... pairs) {
		Map<String, String> form = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			form.put(pairs[i], pairs[i + 1]);
		return form;
	}

	/** The result of the n-th broadcast on the action, once it came. */
	static String result(String action, int n) throws InterruptedException {
		// n is one-based, so answer n is entry n - 1 of the sent list.
		waitFor("answer " + n + " on " + action, () -> sent(action).size() >= n);
		Intent intent = sent(action).get(n - 1);
		// Every answer must carry control 0 and be addressed to this app's package.
		assertEquals(0, intent.getIntExtra("control", -1));
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), intent.getPackage());
		return intent.getStringExtra("result");
	}

	void login(String name, String pass) {
		new LoginTask(context).execute(form("username", name, "userpass", pass, "url", "http://music.example/index.php?c=appuser&a=login"));
	}

	@Test
	public void loginAnswersTheUserOrZero() throws Exception {
		login("demo", "demo123");
		// A right password answers a JSON user with userid 1, and a wrong one answers the bare
		// string 0.
		assertEquals("1", new JSONObject(result(LOGIN, 1)).getString("userid"));
		login("demo", "wrong");
		assertEquals("0", result(LOGIN, 2));
	}

	@Test
	public void aLoginThatCannotReachTheServerIsAnsweredAsFailed() throws Exception {
		// The login screen is built first, so a screen exists to take the failed answer and show
		// its toast.
		Robolectric.buildActivity(LoginActivity.class).setup();
		// nothing listens on port 81
		new LoginTask(context).execute(form("username", "demo", "userpass", "demo123", "url", "http://music.example:81/index.php?c=appuser&a=login"));
		// A connection that fails still broadcasts, with an empty result.
		assertEquals("", result(LOGIN, 1));
		waitFor("the login screen's error", () -> ShadowToast.shownToastCount() == 1);
		// the WeChat login: a failed server login or WeChat user shows the error itself, as the login screen has closed by then
		new UserLoginTask(context).execute(form("rename", "WeChat 1", "email", "", "usericon", "", "unionid", "u1",
				"url", "http://music.example:81/index.php?c=appuser&a=weixinlogin"));
		// Toast counts add up within the test, so each failing task must raise the count by
		// exactly one, to 2 and then to 3.
		waitFor("the failed WeChat login's error", () -> ShadowToast.shownToastCount() == 2);
		new WeixinUserInfoTask(context).execute("http://music.example:81/sns/userinfo");
		waitFor("the failed WeChat user's error", () -> ShadowToast.shownToastCount() == 3);
	}

	@Test
	public void registerRefusesATakenNameAndResetChangesThePassword() throws Exception {
		Map<String, String> reg = form("rename", "arman", "email", "arman@music.example", "ucpass", "first1",
				"url", "https://music.example/index.php?c=appuser&a=register");
		new RegisterTask(context).execute(reg);
		// A new name registers with answer 1, and the same form sent again answers 6.
		assertEquals("1", result(REG, 1));
		new RegisterTask(context).execute(reg);
		assertEquals("6", result(REG, 2));

		new RetrievePassTask(context).execute(form("rename", "arman", "email", "arman@music.example", "ucpass", "second2",
				"url", "https://music.example//index.php?c=appuser&a=relspass"));
		assertEquals("1", result(RETRIEVE, 1));
		login("arman", "second2");
		// Logging in with the second password shows that the reset stored it.
		assertEquals("arman", new JSONObject(result(LOGIN, 1)).getString("username"));
	}
}
