/*
 * Drives the account screens through their forms and reads each outcome from three places: hints
 * set on the EditTexts, intents read through MeTestSupport.started, and the user record returned
 * by storedUser. reset runs before every test, and login() stores a user where a test must begin
 * logged in. Server effects are checked either by what the screen does next or by posting to the
 * login endpoint afterwards.
 */
package com.sysarix.dombira.activity.me;

import static com.sysarix.dombira.activity.me.MeTestSupport.app;
import static com.sysarix.dombira.activity.me.MeTestSupport.broadcast;
import static com.sysarix.dombira.activity.me.MeTestSupport.started;
import static com.sysarix.dombira.activity.me.MeTestSupport.storedUser;
import static com.sysarix.dombira.activity.me.MeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysarix.dombira.R;
import com.sysarix.dombira.activity.imgupload.PortraitImagePickerActivity;
import com.sysarix.dombira.activity.welcome.WaitingActivity;
import com.sysarix.dombira.data.UserLoginInfo;
import com.sysarix.dombira.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, WeChat login, register and the profile with its edit screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	/**
	 * Receiver key of the home header; a non-null broadcast(HOME, 10) is read as the header having
	 * been told about the user.
	 */
	private static final String HOME = "com.sysarix.dombira.activity.main.MainActivity$HomeInfoReceiver";

	@Before
	public void setUp() throws Exception {
		MeTestSupport.reset();
	}

	/**
	 * Sets the text of the EditText with that id under the given root; the cast throws for other
	 * view types.
	 */
	private static void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String hint(View screen, int id) {
		// These screens report form errors as field hints, so tests compare hints; String.valueOf
		// turns a missing hint into the text "null", which matches no error.
		return String.valueOf(((EditText) screen.findViewById(id)).getHint());
	}

	@Test
	public void loginShowsTheHintForAWrongPasswordAndOpensTheProfileForTheRightOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View screen = login.getWindow().getDecorView();
		type(screen, R.id.user_name, "demo");
		type(screen, R.id.password, "wrong-pass");
		screen.findViewById(R.id.login_btn).performClick();
		// A wrong password shows name_or_pass_error as the name field's hint and leaves no user id
		// stored.
		waitFor("the wrong-password hint", () -> login.getString(R.string.name_or_pass_error).equals(hint(screen, R.id.user_name)));
		assertTrue(storedUser().getUserid() == null);

		type(screen, R.id.user_name, "demo");
		type(screen, R.id.password, "demo123");
		screen.findViewById(R.id.login_btn).performClick();
		// The right password opens the profile, and the stored record then holds the user with
		// state 1 and reg_from 1 while the login screen finishes.
		started(UserInfoActivity.class);
		UserLoginInfo user = storedUser();
		assertEquals("1", user.getUserid());
		assertEquals("demo", user.getUsername());
		assertEquals("1", user.getState());
		assertEquals("1", user.getReg_from());
		assertNotNull("the home header is told to show the user", broadcast(HOME, 10));
		assertTrue(login.isFinishing());
	}

	@Test
	public void aStoredUserIsLoggedInAtOnce() throws Exception {
		MeTestSupport.login();
		// With a user already stored, just setting up the login screen must open the profile and
		// finish.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		started(UserInfoActivity.class);
		assertTrue(login.isFinishing());
	}

	@Test
	public void wechatLoginStoresTheServersUserAndOpensTheProfile() throws Exception {
		// the server refuses the user: the error shows, as the login and waiting screens have closed by then
		MeTestSupport.get("http://music.example/stub/empty?c=appuser&a=weixinlogin");
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.wechat_login_btn).performClick();
		Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class)).setup();
		Robolectric.buildActivity(WaitingActivity.class, started(WaitingActivity.class)).setup();
		// The refused first attempt must end with exactly one toast.
		waitFor("the refused login's error", () -> ShadowToast.shownToastCount() == 1);
		MeTestSupport.reset();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.wechat_login_btn).performClick();
		Intent answer = started(WXEntryActivity.class);
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Robolectric.buildActivity(WaitingActivity.class, started(WaitingActivity.class)).setup();
		started(UserInfoActivity.class);
		UserLoginInfo user = storedUser();
		// A user made from the WeChat answer has a name starting with "WeChat " and reg_from 0,
		// unlike the 1 of a password login.
		assertTrue(user.getUsername(), user.getUsername().startsWith("WeChat "));
		assertEquals("0", user.getReg_from());
		assertEquals("1", user.getState());
		assertTrue(login.isFinishing());

		// WeChat's answer handed over again: its code is used, and the server's error reply closes the waiting screen and shows the error
		WaitingActivity waiting = Robolectric.buildActivity(WaitingActivity.class).setup().get();
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		waitFor("the waiting screen to close", () -> waiting.isFinishing() && ShadowToast.shownToastCount() == 2);
	}

	@Test
	public void registerRefusesATakenNameAndReturnsToLoginWithANewOne() throws Exception {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		View screen = reg.getWindow().getDecorView();
		type(screen, R.id.user_name, "demo");
		type(screen, R.id.email, "other@music.example");
		type(screen, R.id.password, "secret1");
		screen.findViewById(R.id.submit_btn).performClick();
		// The taken-name error is the name itself followed by the username_regged_error text.
		waitFor("the taken-name hint", () -> ("demo" + reg.getString(R.string.username_regged_error)).equals(hint(screen, R.id.user_name)));

		type(screen, R.id.user_name, "newuser");
		screen.findViewById(R.id.submit_btn).performClick();
		// A free name finishes registration and returns to login with the name filled in; the
		// direct login post then shows the account works with that password.
		Intent back = started(LoginActivity.class);
		assertTrue(reg.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
		assertEquals("newuser", ((TextView) login.findViewById(R.id.user_name)).getText().toString());
		assertTrue(MeTestSupport.post("http://music.example/index.php?c=appuser&a=login", "username=newuser&userpass=secret1")
				.contains("\"username\":\"newuser\""));
	}

	@Test
	public void registerChecksTheFormBeforeAskingTheServer() throws Exception {
		RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
		View screen = reg.getWindow().getDecorView();
		// Each row breaks one rule, in field order: empty name, bad characters, a name under 2
		// characters, then an empty or malformed email, then an empty password or one of 5
		// characters where 6 is the minimum.
		String[][] forms = { // name, email, password, the field with the hint, the hint
				{ "", "a@b.kz", "secret1", "user_name", "username_empty_error" },
				{ "bad name!", "a@b.kz", "secret1", "user_name", "username_fromat_error" },
				{ "a", "a@b.kz", "secret1", "user_name", "less_than_2_error" },
				{ "newuser", "", "secret1", "email", "email_empty_error" },
				{ "newuser", "not-an-email", "secret1", "email", "email_format_error" },
				{ "newuser", "a@b.kz", "", "password", "userpass_empty_error" },
				{ "newuser", "a@b.kz", "12345", "password", "less_than_6_error" } };
		for (String[] form : forms) {
			type(screen, R.id.user_name, form[0]);
			type(screen, R.id.email, form[1]);
			type(screen, R.id.password, form[2]);
			screen.findViewById(R.id.submit_btn).performClick();
			// Ids are looked up by name so the table can hold plain strings; an unknown name gives
			// 0, and getString(0) would throw.
			int field = reg.getResources().getIdentifier(form[3], "id", reg.getPackageName());
			int text = reg.getResources().getIdentifier(form[4], "string", reg.getPackageName());
			assertEquals(form[0] + "/" + form[1] + "/" + form[2], reg.getString(text), hint(screen, field));
		}
		// After half a second, logging in as newuser still answers "0", so none of the bad forms
		// created the account.
		MeTestSupport.run(500);
		assertTrue("no form went to the server", MeTestSupport.post("http://music.example/index.php?c=appuser&a=login",
				"username=newuser&userpass=secret1").equals("0"));
	}

	@Test
	public void theProfileChangesTheEmail() throws Exception {
		MeTestSupport.login();
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		assertEquals("demo@music.example", ((TextView) profile.findViewById(R.id.email)).getText().toString());
		profile.findViewById(R.id.user_email).performClick();
		Intent edit = started(UserEmailActivity.class);
		assertEquals("1", edit.getStringExtra("userid"));
		UserEmailActivity email = Robolectric.buildActivity(UserEmailActivity.class, edit).setup().get();
		EditText field = (EditText) email.findViewById(R.id.modify_name);
		assertEquals("demo@music.example", field.getText().toString());
		field.setText("not-an-email");
		email.findViewById(R.id.top_submit).performClick();
		// A malformed email is refused on the spot: the hint is checked with no wait.
		assertEquals(email.getString(R.string.email_format_error), String.valueOf(field.getHint()));

		field.setText("new@music.example");
		email.findViewById(R.id.top_submit).performClick();
		started(UserInfoActivity.class);
		// A valid change returns to the profile and updates the stored record.
		assertEquals("new@music.example", storedUser().getUseremail());
		assertTrue(email.isFinishing());
	}

	@Test
	public void anEmailScreenOpenedWithoutTheProfileClosesAfterTheChange() throws Exception {
		MeTestSupport.login();
		// Makes Robolectric throw when a started activity does not resolve from the manifest.
		shadowOf(app()).checkActivities(true);
		// Opened directly with userid and val extras instead of from the profile; the screen must
		// still finish after the change.
		Intent intent = new Intent(app(), UserEmailActivity.class).putExtra("userid", "1").putExtra("val", "demo@music.example");
		UserEmailActivity email = Robolectric.buildActivity(UserEmailActivity.class, intent).setup().get();
		((EditText) email.findViewById(R.id.modify_name)).setText("new@music.example");
		email.findViewById(R.id.top_submit).performClick();
		waitFor("the email screen to close", () -> email.isFinishing());
		assertEquals("new@music.example", storedUser().getUseremail());
	}

	@Test
	public void theProfileChangesThePasswordAfterAWrongOldOne() throws Exception {
		MeTestSupport.login();
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		profile.findViewById(R.id.user_password).performClick();
		UserEditPassActivity pass = Robolectric.buildActivity(UserEditPassActivity.class, started(UserEditPassActivity.class)).setup().get();
		EditText old = (EditText) pass.findViewById(R.id.old_pass);
		old.setText("wrong-pass");
		((EditText) pass.findViewById(R.id.new_pass)).setText("secret2");
		pass.findViewById(R.id.top_submit).performClick();
		// A wrong old password shows old_pass_error as the old field's hint.
		waitFor("the wrong-old-password hint", () -> pass.getString(R.string.old_pass_error).equals(String.valueOf(old.getHint())));

		old.setText("demo123");
		pass.findViewById(R.id.top_submit).performClick();
		started(UserInfoActivity.class);
		assertTrue(pass.isFinishing());
		// The new password now logs the demo user in, and the answer carries userid 1.
		assertTrue(MeTestSupport.post("http://music.example/index.php?c=appuser&a=login", "username=demo&userpass=secret2")
				.contains("\"userid\":1"));
	}

	@Test
	public void theProfileTakesAPortraitFromThePicker() throws Exception {
		HostMediaStore.install();
		// Three images in two folders; the test treats the highest last argument as newest, which
		// puts the Camera folder, with one image, first.
		HostMediaStore.addImage("/sdcard/DCIM/Camera/new.png", 2);
		HostMediaStore.addImage("/sdcard/Pictures/me.png", 1);
		HostMediaStore.addImage("/sdcard/Pictures/old.png", 0);
		MeTestSupport.login();
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		profile.findViewById(R.id.portrait_layout).performClick();
		Intent pick = started(PortraitImagePickerActivity.class);
		assertEquals("portrait", pick.getStringExtra("from"));
		PortraitImagePickerActivity picker = Robolectric.buildActivity(PortraitImagePickerActivity.class, pick).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.id_gridView);
		assertEquals("the folder of the newest image comes first", 1, grid.getAdapter().getCount());
		picker.findViewById(R.id.id_bottom_ly).performClick();
		ListView folders = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.id_list_dir);
		// Choosing the second folder in the list shows the two images under Pictures and the total
		// 2.
		folders.performItemClick(folders.getAdapter().getView(1, null, folders), 1, 1);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("2", ((TextView) picker.findViewById(R.id.id_total_count)).getText().toString());
		// The first cell and submit store me.png, so the grid lists me.png (1) before old.png (0).
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
		picker.findViewById(R.id.top_submit).performClick();
		waitFor("the new portrait to be stored", () -> "/sdcard/Pictures/me.png".equals(storedUser().getUsericon()));
		assertTrue(picker.isFinishing());
		assertNotNull(broadcast(HOME, 10));
	}

	@Test
	public void theProfileLogsOut() throws Exception {
		MeTestSupport.login();
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		profile.findViewById(R.id.user_exit_btn).performClick();
		// Logging out keeps the record but sets state 2 where login set 1, tells the home header
		// and closes the profile.
		assertEquals("2", storedUser().getState());
		assertNotNull(broadcast(HOME, 10));
		assertTrue(profile.isFinishing());
	}
}
