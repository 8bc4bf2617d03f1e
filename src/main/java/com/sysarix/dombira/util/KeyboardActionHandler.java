/*
 * Turns key events from the on-screen keyboard into edits of KeyboardHelper's EditText and into
 * layout switches. onKey reads and writes the helper's package-private state (keyboard,
 * keyboardView, editText and the kazakhLayout, symbolsMode and shifted flags) so that the flags
 * describe the keyboard currently shown. Every layout switch builds a fresh Keyboard from XML,
 * reapplies the enter icon if requested, and reattaches the keyboard and the shared listener to
 * the view. Only onKey acts; the other callbacks are empty.
 */
package com.sysarix.dombira.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.sysarix.dombira.R;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {

	KeyboardHelper helper;

	KeyboardActionHandler(KeyboardHelper owner) {
		this.helper = owner;
	}

	@Override
	public void swipeUp() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onPress(int primaryCode) {
		handleKeyPress(primaryCode);
	}

	private void handleKeyPress(int primaryCode) {

	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Log.i("KeyBoard", "primaryCode=" + primaryCode);
		// The text and cursor are read once up front, and every branch that edits uses this start
		// position.
		Editable e = helper.editText.getText();
		int start = helper.editText.getSelectionStart();

		// Code 10 submits: the EditText delivers IME_ACTION_SEARCH to its editor-action listener,
		// and then the keyboard hides.
		if (primaryCode == 10) {
			// 10 is enter key
			helper.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			helper.hide();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// -5 is backspace/delete key
			if (e != null && e.length() > 0) {
				// Deletes the single character before the cursor; at position 0 nothing happens.
				// Example: "abc" with the cursor at 2 becomes "ac".
				if (start > 0) {
					e.delete(start - 1, start);
				}
			}
		} else if (helper.kazakhLayout && primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// tilin almastiru
			// change to english layout
			Activity context = (Activity) helper.editText.getContext();
			// The layout is rebuilt from XML rather than reused, so it always starts with
			// unshifted letters; shifted is reset below to stay in step with it.
			helper.keyboard = new Keyboard(context, R.xml.qwerty_en);
			helper.keyboardView = (KeyboardView) context.findViewById(R.id.keyboard_view);
			
			// The enter icon goes onto the new Keyboard before setKeyboard, so the view draws the
			// changed key.
			if(helper.showEnterIcon)
				helper.applyEnterIcon();
			helper.keyboardView.setKeyboard(helper.keyboard);
			helper.keyboardView.setEnabled(true);
			helper.keyboardView.setOnKeyboardActionListener(helper.actionListener);
			helper.kazakhLayout = false;
			helper.symbolsMode = false;
			helper.shifted = false;
		} else if (!helper.kazakhLayout && primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// change to Kazakh layout
			Activity context = (Activity) helper.editText.getContext();
			helper.keyboard = new Keyboard(context, R.xml.qwerty_kz);
			helper.keyboardView = (KeyboardView) context.findViewById(R.id.keyboard_view);
			
			if(helper.showEnterIcon)
				helper.applyEnterIcon();
			helper.keyboardView.setKeyboard(helper.keyboard);
			helper.keyboardView.setEnabled(true);
			helper.keyboardView.setOnKeyboardActionListener(helper.actionListener);
			// shifted is left alone here because the shift branch only applies to the English
			// layout.
			helper.kazakhLayout = true;
			helper.symbolsMode = false;
		} else if (helper.kazakhLayout && primaryCode == Keyboard.KEYCODE_ALT) {
			// symbols
			Activity context = (Activity) helper.editText.getContext();
			// ALT toggles between the letter and symbol layouts of the current language;
			// symbolsMode records which one is showing.
			if (helper.symbolsMode)
			{
				helper.keyboard = new Keyboard(context, R.xml.qwerty_kz);
				helper.symbolsMode = false;
			}
			else
			{
				helper.keyboard = new Keyboard(context, R.xml.qwerty_kz_symbol);
				helper.symbolsMode = true;
			}
			helper.keyboardView = (KeyboardView) context.findViewById(R.id.keyboard_view);
			
			if(helper.showEnterIcon)
				helper.applyEnterIcon();
			helper.keyboardView.setKeyboard(helper.keyboard);
			helper.keyboardView.setEnabled(true);
			helper.keyboardView.setOnKeyboardActionListener(helper.actionListener);
			helper.kazakhLayout = true;
		} else if (!helper.kazakhLayout && primaryCode == Keyboard.KEYCODE_ALT) {
			// symbols
			Activity context = (Activity) helper.editText.getContext();
			// The repeated KEYCODE_ALT test is always true in this branch, so only symbolsMode
			// decides.
			if (helper.symbolsMode && primaryCode == Keyboard.KEYCODE_ALT)
			{
				helper.keyboard = new Keyboard(context, R.xml.qwerty_en);
				helper.symbolsMode = false;
			}
			else
			{
				helper.keyboard = new Keyboard(context, R.xml.qwerty_en_symbol);
				helper.symbolsMode = true;
			}
			helper.keyboardView = (KeyboardView) context.findViewById(R.id.keyboard_view);
			
			if(helper.showEnterIcon)
				helper.applyEnterIcon();
			helper.keyboardView.setKeyboard(helper.keyboard);
			helper.keyboardView.setEnabled(true);
			helper.keyboardView.setOnKeyboardActionListener(helper.actionListener);
			helper.kazakhLayout = false;
			// Either English layout comes back unshifted, so shifted is cleared.
			helper.shifted = false;
		} else if (!helper.kazakhLayout && primaryCode == Keyboard.KEYCODE_SHIFT) {
			// for changing case
			helper.toggleCase();
			// toggleCase edits the current Keyboard's keys in place; setKeyboard is called again
			// so the view redraws the new labels.
			helper.keyboardView.setKeyboard(helper.keyboard);
		} else {
			// Any other code is taken as a UTF-16 char. Example: 97 inserts "a", or 65 after a
			// shift. The char goes in at the selection start, and any selected text stays in
			// place.
			String input = Character.toString((char) primaryCode);
			helper.setLastChar(input);
			e.insert(start, input);
		}

	}

}
