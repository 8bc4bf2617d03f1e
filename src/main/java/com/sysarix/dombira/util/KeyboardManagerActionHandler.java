/*
 * Turns codes from the on-screen KeyboardView into text edits on the owner's receiver and into
 * layout switches. Only onKey acts. It reads and rewrites the owner's kazakhMode, symbolMode and
 * shifted flags. On every layout switch it builds a fresh Keyboard from XML, looks up
 * keyboard_view in the owner's activity again, calls setReturnKeyIcon, installs the keyboard, and
 * reattaches the owner's keyListener. All key handling happens in onKey.
 */
package com.sysarix.dombira.util;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.Log;

import com.sysarix.dombira.R;

/**
 * Handles key events for KeyboardManager. It reads and replaces the owner's package-private
 * keyboard fields directly.
 */
class KeyboardManagerActionHandler implements KeyboardView.OnKeyboardActionListener {
	
	/**
	 * The manager whose fields and receiver every key acts on. It is fixed for this handler's
	 * life.
	 */
	final KeyboardManager owner;
	
	KeyboardManagerActionHandler(KeyboardManager owner) {
		this.owner = owner;
	}
	
	/**
	 * Branches are tested in order, and the first match wins. Any code not matched earlier is sent
	 * to the receiver as text.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Every code is logged before any branch is tested.
		Log.i("KeyBoard", "primaryCode="+primaryCode);
		// Enter key (newline)
		if (primaryCode == 10) {
			// Code 10 is the newline character, so input is a one-character newline string.
			String input = Character.toString((char) primaryCode);
            // lastChar holds the real newline, while the receiver gets the two-character escape
            // backslash-n.
            owner.setLastChar(input);
            // Tell caller.
            owner.receiver.writeText("\\n");
        } else if (owner.kazakhMode && primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// Mode change switches between the Kazakh and English layouts. Each switch builds a
			// new Keyboard from XML and also leaves symbol mode.
			owner.keyboard = new Keyboard(owner.activity, R.xml.qwerty_en);
			// setReturnKeyIcon runs after owner.keyboard is replaced and before setKeyboard shows
			// it, the same order every layout switch uses.
			owner.keyboardView = (KeyboardView) owner.activity.findViewById(R.id.keyboard_view);
			owner.setReturnKeyIcon();
			owner.keyboardView.setKeyboard(owner.keyboard);
			owner.keyboardView.setEnabled(true);
			owner.keyboardView.setOnKeyboardActionListener(owner.keyListener);
			owner.kazakhMode = false;
			owner.symbolMode = false;
			owner.shifted = false;
		} else if (!owner.kazakhMode && primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
			// From either English layout this always lands on the plain Kazakh letters, never the
			// Kazakh symbols.
			owner.keyboard = new Keyboard(owner.activity, R.xml.qwerty_kz);
			owner.keyboardView = (KeyboardView) owner.activity.findViewById(R.id.keyboard_view);
			owner.setReturnKeyIcon();
			owner.keyboardView.setKeyboard(owner.keyboard);
			owner.keyboardView.setEnabled(true);
			owner.keyboardView.setOnKeyboardActionListener(owner.keyListener);
			owner.kazakhMode = true;
			owner.symbolMode = false;
		} else if (owner.kazakhMode && primaryCode == Keyboard.KEYCODE_ALT) {
			// ALT toggles between the letter and symbol layouts of the current language.
			// symbolMode records which one is showing, so two ALT presses return to the letters.
			if (owner.symbolMode) {
				owner.keyboard = new Keyboard(owner.activity, R.xml.qwerty_kz);
				owner.symbolMode = false;
			} else {
				owner.keyboard = new Keyboard(owner.activity, R.xml.qwerty_kz_symbol);
				owner.symbolMode = true;
			}
			owner.keyboardView = (KeyboardView) owner.activity.findViewById(R.id.keyboard_view);
			owner.setReturnKeyIcon();
			owner.keyboardView.setKeyboard(owner.keyboard);
			owner.keyboardView.setEnabled(true);
			owner.keyboardView.setOnKeyboardActionListener(owner.keyListener);
			owner.kazakhMode = true;
		} else if (!owner.kazakhMode && primaryCode == Keyboard.KEYCODE_ALT) {
			if (owner.symbolMode && primaryCode == Keyboard.KEYCODE_ALT) {
				// Leaving English symbols goes back to the English letters. Entering them loads
				// qwerty_en_symbol.
				owner.keyboard = new Keyboard(owner.activity, R.xml.qwerty_en);
				owner.symbolMode = false;
			} else {
				owner.keyboard = new Keyboard(owner.activity, R.xml.qwerty_en_symbol);
				owner.symbolMode = true;
			}
			owner.keyboardView = (KeyboardView) owner.activity.findViewById(R.id.keyboard_view);
			owner.setReturnKeyIcon();
			owner.keyboardView.setKeyboard(owner.keyboard);
			owner.keyboardView.setEnabled(true);
			owner.keyboardView.setOnKeyboardActionListener(owner.keyListener);
			owner.kazakhMode = false;
			// The reloaded layout comes straight from XML, so clearing shifted lets the next
			// toggleCase treat it as unshifted.
			owner.shifted = false;
		} else if (!owner.kazakhMode && primaryCode == Keyboard.KEYCODE_SHIFT) {
			// Shift is acted on only while the English layout is showing. toggleCase works on
			// owner.keyboard, which is the object set again on the next line.
			owner.toggleCase();
			// Setting the keyboard again makes the view redraw the relabelled keys.
			owner.keyboardView.setKeyboard(owner.keyboard);
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// Delete reaches the receiver without touching lastChar.
			owner.receiver.deleteText();
		} else {
			// The code is cast straight to a char, so it is taken as one UTF-16 unit. Here
			// lastChar and the receiver get the same string, unlike Enter.
			String input = Character.toString((char) primaryCode);
            owner.setLastChar(input);
            // Tell caller.
            owner.receiver.writeText(input);
        }
	}

	@Override
	public void onPress(int primaryCode) {
		handlePress(primaryCode);
	}
	
	private void handlePress(int primaryCode) {
		
	}

	@Override
	public void onRelease(int primaryCode) {
		
	}

	@Override
	public void onText(CharSequence text) {
		
	}

	@Override
	public void swipeDown() {
		
	}

	@Override
	public void swipeLeft() {
		
	}

	@Override
	public void swipeRight() {
		
	}

	@Override
	public void swipeUp() {
		
	}

}
