/*
 * WebViewWindowActivity is exercised through what a page does to it. Each test opens the activity,
 * calls a named bridge handler with page, and reads the effect from the shadows of the WebView,
 * the activity, dialogs or toasts. Replies to the page show up as the WebView's last loaded
 * javascript: URL, which is why many checks compare against that URL. The static helpers are also
 * used by the other widget tests, so changing them changes those tests too.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.main.MoreMusicActivity;
import com.sysarix.dombira.activity.welcome.PlayOnlineWelcomeActivity;
import com.sysarix.dombira.update.DownloadService;
import com.sysarix.dombira.util.StoragePaths;
import com.sysarix.dombira.widget.jsbridge.BridgeWebView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewWindowActivityTest {

	/**
	 * This about-page address is the start URL for tests in this package.
	 */
	static final String PAGE = "http://music.example/index.php?c=appinfo&a=about";

	/**
	 * setup runs create, start and resume, so the WebView has already been asked to load url when
	 * this returns.
	 */
	static WebViewWindowActivity open(String url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewWindowActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		return Robolectric.buildActivity(WebViewWindowActivity.class, intent).setup().get();
	}

	/** What the page's DombiraBridge.callHandler(name, data) does. */
	static void page(BridgeWebView webView, String name, String data) {
		((BridgeWebView.PageCalls) shadowOf(webView).getJavascriptInterface("DombiraBridge")).callHandler(name, data);
		// Handlers run on the main thread after the call is posted, so the main looper is drained
		// here. Without that, the caller would see no effect yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A key press on the in-app keyboard, as KeyboardView reports it. */
	static void press(KeyboardView keyboardView, int code) throws Exception {
		// The listener sits behind a private getter, so reflection reaches the exact object the
		// keyboard view would call.
		Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		listener.setAccessible(true);
		((KeyboardView.OnKeyboardActionListener) listener.invoke(keyboardView)).onKey(code, new int[] { code });
	}

	/** Lets background work (AsyncTask, IntentService, the stand-in server) finish and post back. */
	static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// There are at most 400 rounds. Each moves the main looper clock 50 ms and sleeps 25 ms of
		// real time so other threads can run, which caps the wait near 10 s real time and 20 s
		// looper time.
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		// The condition is checked once more after the loop, so one that never comes true fails
		// the test instead of passing.
		assertTrue(done.call());
	}

	/**
	 * The key is looked up by label on whichever keyboard is current, so the result depends on the
	 * layout and shift state. Keys without a label are skipped, and an unknown label throws
	 * AssertionError.
	 */
	static Keyboard.Key key(KeyboardView keyboardView, String label) {
		for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
			if (key.label != null && key.label.toString().equals(label)) {
				return key;
			}
		}
		throw new AssertionError("no key " + label);
	}

	@Test
	public void opensTheUrlWithItsTitleAndBackCloses() {
		WebViewWindowActivity activity = open(PAGE, "About");

		assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals("About", ((TextView) activity.findViewById(R.id.top_title)).getText().toString());
		// The top bar's back button ends the activity.
		activity.findViewById(R.id.top_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showsTheErrorPageWithoutNetwork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With no active network, the activity loads the bundled error page instead of the given
		// URL.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		WebViewWindowActivity activity = open(PAGE, "About");

		assertEquals("file:///android_asset/error.html", shadowOf(activity.webView).getLastLoadedUrl());
		// Opening the asset proves error.html is packaged; a missing file throws here.
		app.getAssets().open("error.html").close();
	}

	@Test
	public void pageCallsOpenAWindowTheMusicListAndThePlayer() {
		WebViewWindowActivity activity = open(PAGE, "About");

		// Each handler starts exactly one activity, and the started intents are read back in the
		// order they were started.
		page(activity.webView, "openWindow", "{\"url\":\"http://music.example/next\",\"title\":\"Next\"}");
		Intent window = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewWindowActivity.class.getName(), window.getComponent().getClassName());
		assertEquals("http://music.example/next", window.getStringExtra("url"));
		assertEquals("Next", window.getStringExtra("title"));

		page(activity.webView, "musicList", "{\"url\":\"http://music.example/list\",\"title\":\"Hits\",\"img\":\"http://music.example/a.png\"}");
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreMusicActivity.class.getName(), list.getComponent().getClassName());
		// The music list is told through the from extra that it was started by a web page.
		assertEquals("web", list.getStringExtra("from"));
		assertEquals("http://music.example/list", list.getStringExtra("url"));

		page(activity.webView, "playMusic", "{\"id\":\"7\"}");
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayOnlineWelcomeActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("7", play.getStringExtra("id"));
	}

	@Test
	public void getImeiAnswersThePage() {
		Application app = RuntimeEnvironment.getApplication();
		// The permission and device id are set before opening, so they are in place when the
		// handler reads the phone state.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WebViewWindowActivity activity = open(PAGE, "About");

		page(activity.webView, "getImei", null);

		// The answer goes back through dombiraBridgeReceive with the handler name and the value as
		// a quoted string.
		assertEquals("javascript:dombiraBridgeReceive(\"getImei\",\"356938035643809\")",
				shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void loadingShowsAndHides() {
		WebViewWindowActivity activity = open(PAGE, "About");

		page(activity.webView, "showLoading", null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		page(activity.webView, "hideLoading", null);
		// Every dialog shown is checked, so the test passes only if no loading dialog is left
		// open.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void theKeyboardTypesIntoThePage() throws Exception {
		WebViewWindowActivity activity = open(PAGE, "About");
		KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);

		page(activity.webView, "openIme", null);
		assertEquals(KeyboardView.VISIBLE, keyboardView.getVisibility());

		// One mode change reaches the layout that has a key labelled 'a'.
		press(keyboardView, Keyboard.KEYCODE_MODE_CHANGE);
		press(keyboardView, key(keyboardView, "a").codes[0]);
		// Typed keys go to the page as writeText with the character, and delete sends deleteText
		// with null; no native field is involved.
		assertEquals("javascript:dombiraBridgeReceive(\"writeText\",\"a\")", shadowOf(activity.webView).getLastLoadedUrl());
		press(keyboardView, Keyboard.KEYCODE_DELETE);
		assertEquals("javascript:dombiraBridgeReceive(\"deleteText\",null)", shadowOf(activity.webView).getLastLoadedUrl());

		page(activity.webView, "hideIme", null);
		assertEquals(KeyboardView.GONE, keyboardView.getVisibility());
	}

	@Test
	public void shiftStartsOverAfterALanguageSwitch() throws Exception {
		WebViewWindowActivity activity = open(PAGE, "About");
		KeyboardView keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
		page(activity.webView, "openIme", null);

		// After the first shift, switching away and back turns shift off again, so the second
		// shift turns it on and the capital key is found and typed. If shift survived the switch,
		// the second press would turn it off and "A" would not be typed.
		press(keyboardView, Keyboard.KEYCODE_MODE_CHANGE);
		press(keyboardView, Keyboard.KEYCODE_SHIFT);
		press(keyboardView, Keyboard.KEYCODE_MODE_CHANGE);
		press(keyboardView, Keyboard.KEYCODE_MODE_CHANGE);
		press(keyboardView, Keyboard.KEYCODE_SHIFT);
		press(keyboardView, key(keyboardView, "A").codes[0]);

		assertEquals("javascript:dombiraBridgeReceive(\"writeText\",\"A\")", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void downloadApkShowsItsProgressThenOpensTheInstaller() throws Exception {
		final WebViewWindowActivity activity = open(PAGE, "About");

		// For this handler the data is the plain APK address, not JSON.
		page(activity.webView, "downloadApk", "http://downloads.example/app/game.apk");
		assertTrue(activity.progressDialog.isShowing());
		Intent service = shadowOf(activity).getNextStartedService();
		// Other services may have started during setup, so queued services are skipped until the
		// DownloadService one. If the queue runs out, the null return ends the test with
		// NullPointerException.
		while (!service.getComponent().getClassName().equals(DownloadService.class.getName())) {
			service = shadowOf(activity).getNextStartedService();
		}
		assertEquals("http://downloads.example/app/game.apk", service.getStringExtra("appurl"));
		// Robolectric does not run started services by itself, so the captured intent is fed to a
		// built DownloadService with flags 0 and start id 1.
		Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
		// The progress dialog closes only when the background download ends, so the test polls for
		// that before reading the install intent.
		waitFor(() -> !activity.progressDialog.isShowing());

		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets the very file held in apkFile, named after the URL's last path
		// segment, game.apk.
		assertEquals(activity.apkFile.getPath(), install.getData().getPath());
		assertEquals("game.apk", activity.apkFile.getName());
		assertTrue(activity.apkFile.length() > 0);
	}

	@Test
	public void longPressOnAnImageAsksThenSavesItInTheImageFolder() throws Exception {
		WebViewWindowActivity activity = open(PAGE, "About");
		shadowOf(activity.webView).setHitTestResult(
				ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "http://music.example/img/song7.png"));

		// the WebView's own long press hands on to the listener; Robolectric's WebView has none of its own
		shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
		// The long press asks first, and only the okBtn confirms the save.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.okBtn).performClick();
		assertFalse(dialog.isShowing());
		// Saving runs in the background and ends in a toast, so the test waits for any toast to
		// appear.
		waitFor(() -> ShadowToast.getLatestToast() != null);

		String shown = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
		// The toast text holds the saved path after its first newline.
		File saved = new File(shown.substring(shown.indexOf('\n') + 1));
		assertEquals(new File(StoragePaths.imgDir).getAbsolutePath(), saved.getParent());
		assertTrue(saved.getName().endsWith(".png"));
		// The file must hold real PNG bytes: the signature's bytes 1 to 3 spell PNG, so an empty
		// or non-image file fails.
		byte[] head = new byte[4];
		try (FileInputStream in = new FileInputStream(saved)) {
			assertEquals(4, in.read(head));
		}
		assertEquals("PNG", new String(head, 1, 3));
	}

	@Test
	public void anImageUrlWithAQueryIsSavedUnderTheExtensionOfItsPath() throws Exception {
		WebViewWindowActivity activity = open(PAGE, "About");
		shadowOf(activity.webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
				"http://music.example/img/song7.png?w=120"));

		shadowOf(activity.webView).getOnLongClickListener().onLongClick(activity.webView);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okBtn).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);

		String shown = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.TextViewInfo)).getText().toString();
		// The query is dropped when picking the extension, and the file name is digits only. For
		// example, song7.png?w=120 is saved as something like 1234.png and not under the
		// query-bearing name.
		assertTrue(shown, shown.matches("(?s).*\\n.*/\\d+\\.png"));
	}

	@Test
	public void aWindowBackFromTheOneItOpenedShowsItsPanelItself() {
		// Only the URL is given, with no title extra.
		Intent first = new Intent(RuntimeEnvironment.getApplication(), WebViewWindowActivity.class).putExtra("url", PAGE);
		// The first window opens a second. The steps replay going forward to the second window and
		// then back: the first pauses, the second is set up, the first stops; then the second
		// pauses, the first restarts and resumes, and the second stops and is destroyed.
		ActivityController<WebViewWindowActivity> a = Robolectric.buildActivity(WebViewWindowActivity.class, first).setup();
		page(a.get().webView, "openWindow", "{\"url\":\"http://music.example/next\",\"title\":\"Next\"}");
		a.pause();
		ActivityController<WebViewWindowActivity> b = Robolectric.buildActivity(WebViewWindowActivity.class,
				shadowOf(a.get()).getNextStartedActivity()).setup();
		a.stop();
		b.pause();
		a.restart().start().resume();
		b.stop().destroy();

		page(a.get().webView, "shareWeb", "{\"wapURL\":\"http://music.example/page\",\"title\":\"Page\","
				+ "\"picPath\":\"http://music.example/p.png\",\"description\":\"Read\"}");

		// After coming back, the first window shows the share panel built on its own context and
		// not on the destroyed second window.
		assertTrue(a.get().sharePopup.isShowing());
		assertEquals(a.get(), a.get().sharePopup.getContentView().getContext());
	}
}
