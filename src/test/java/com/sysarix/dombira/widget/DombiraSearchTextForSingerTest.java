/*
 * One session runs from a touch to Enter. The search box and a hidden KeyboardView share one
 * content view; a callback keeps the latest filter text, and an editor action listener records the
 * action id. Key codes are then played straight into the keyboard's own listener. Each step
 * depends on the layout and shift state the previous step left, so the order of presses matters.
 */
package com.sysarix.dombira.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.sysarix.dombira.R;
import com.sysarix.dombira.callback.JsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The singer search box: a touch opens the in-app keyboard, its keys type Kazakh and Latin letters into the box,
 * each change reaches the screen's filter, and Enter searches and closes the keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class DombiraSearchTextForSingerTest {

	@Test
	public void keyboardTypesIntoTheBoxAndEnterSearches() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		DombiraSearchTextForSinger box = new DombiraSearchTextForSinger(activity, null);
		KeyboardView keyboardView = new KeyboardView(activity, null);
		// The box is never handed the keyboard. It can only reach it through this id in the same
		// content view.
		keyboardView.setId(R.id.keyboard_view);
		// The keyboard starts GONE, so the VISIBLE check below proves that the touch opened it.
		keyboardView.setVisibility(View.GONE);
		root.addView(box);
		root.addView(keyboardView);
		activity.setContentView(root);
		final StringBuilder filter = new StringBuilder();
		box.setEditTextListener(new JsCallback() {
			@Override
			public void onResult(String result) {
				// The builder is cleared on each result, so it always holds only the newest text
				// the box reported.
				filter.setLength(0);
				filter.append(result);
			}

			@Override
			public void onFinish() {
			}
		});
		final int[] action = { -1 };
		box.setOnEditorActionListener((v, actionId, event) -> {
			action[0] = actionId;
			return true;
		});

		long now = SystemClock.uptimeMillis();
		box.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, keyboardView.getVisibility());
		// The listener sits behind a private getter, so reflection fetches the same object
		// KeyboardView itself calls on a real press.
		Method getListener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		getListener.setAccessible(true);
		KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) getListener.invoke(keyboardView);

		keys.onKey(0x627, null); // Kazakh alif
		keys.onKey(0x646, null); // Kazakh nun
		keys.onKey(-2, null); // to the Latin layout
		keys.onKey('a', null);
		keys.onKey('x', null);
		keys.onKey(-5, null); // delete
		// Two Kazakh letters are typed, then 'a' and 'x' on the Latin layout, and delete removes
		// the x, which leaves three characters.
		assertEquals("انa", box.getText().toString());
		// The filter receives the whole box text and not just the last key.
		assertEquals("انa", filter.toString());
		// shift, away to Kazakh and back: the Latin keys start lower case again, so shift makes them capitals
		keys.onKey(-1, null);
		keys.onKey(-2, null);
		keys.onKey(-2, null);
		keys.onKey(-1, null);
		// The capital key is found by its label, because the test does not know its code in the
		// layout.
		keys.onKey(WebViewWindowActivityTest.key(keyboardView, "A").codes[0], null);
		assertEquals("انaA", box.getText().toString());

		// Code 10 is the newline key. It fires IME_ACTION_SEARCH through the editor action
		// listener and hides the keyboard again.
		keys.onKey(10, null);
		assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
		assertEquals(View.GONE, keyboardView.getVisibility());
	}
}
