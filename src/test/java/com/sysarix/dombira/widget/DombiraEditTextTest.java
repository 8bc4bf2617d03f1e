/*
 * Each check hands a real EditText to a static validator of DombiraEditText, because the
 * validators take the view and not a string. Every assertion pins one accepted or rejected case of
 * the rule.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The checks the register, reset-password and e-mail forms run on their fields. */
@RunWith(RobolectricTestRunner.class)
public class DombiraEditTextTest {

	/**
	 * The field is built on the Robolectric application context, and no activity is needed. Each
	 * case reaches the validator only through the field's text.
	 */
	private static EditText field(String text) {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.setText(text);
		return edit;
	}

	@Test
	public void emailNeedsANameAnAtAndADottedDomain() {
		assertTrue(DombiraEditText.isValidEmail(field("ali.khan@mail.example")));
		// Spaces around the address pass, while an inner space fails below. So only the ends of
		// the text are ignored.
		assertTrue(DombiraEditText.isValidEmail(field(" user+1@music.example.kz ")));
		assertFalse(DombiraEditText.isValidEmail(field("")));
		// A single @ and a name are not enough: a domain without a dot fails.
		assertFalse(DombiraEditText.isValidEmail(field("user@localhost")));
		assertFalse(DombiraEditText.isValidEmail(field("user.music.example")));
		assertFalse(DombiraEditText.isValidEmail(field("us er@music.example")));
		assertFalse(DombiraEditText.isValidEmail(field("user@@music.example")));
	}

	@Test
	public void userNameTakesLettersOfAnyScriptDigitsAndUnderscore() {
		assertTrue(DombiraEditText.isValidUserName(field("demo_1")));
		assertTrue(DombiraEditText.isValidUserName(field("ءانشى")));
		assertFalse(DombiraEditText.isValidUserName(field("")));
		assertFalse(DombiraEditText.isValidUserName(field("two words")));
		assertFalse(DombiraEditText.isValidUserName(field("name@x")));
	}
}
