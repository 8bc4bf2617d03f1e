/*
 * Drives the password reset screen: after the server reset, it types a user name, email and new
 * password, submits, and expects the login screen to start with the user name while the reset
 * screen finishes. A direct server login with the new password must then answer user id 1.
 */
package com.sysarix.dombira.activity.me;

import static com.sysarix.dombira.activity.me.MeTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.sysarix.dombira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The password reset screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePassActivityTest {

	@Test
	public void passwordResetReturnsToLoginAndTheNewPasswordWorks() throws Exception {
		MeTestSupport.reset();
		RetrievePassActivity reset = Robolectric.buildActivity(RetrievePassActivity.class).setup().get();
		View screen = reset.getWindow().getDecorView();
		((EditText) screen.findViewById(R.id.user_name)).setText("demo");
		((EditText) screen.findViewById(R.id.email)).setText("demo@music.example");
		((EditText) screen.findViewById(R.id.password)).setText("newpass1");
		screen.findViewById(R.id.submit_btn).performClick();
		// started waits until LoginActivity appears, which lets the reset request complete first.
		assertEquals("demo", started(LoginActivity.class).getStringExtra("u_name"));
		assertTrue(reset.isFinishing());
		// The reply is checked only for containing the userid field with value 1.
		assertTrue(MeTestSupport.post("http://music.example/index.php?c=appuser&a=login", "username=demo&userpass=newpass1")
				.contains("\"userid\":1"));
	}
}
