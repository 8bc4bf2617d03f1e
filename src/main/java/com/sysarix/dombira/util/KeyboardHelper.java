/*
 * Drives a custom on-screen keyboard bound to one EditText. The constructor loads the Kazakh
 * layout into the activity's keyboard view and registers a KeyboardActionHandler, which later
 * swaps layouts and updates the public flags here. show and hide switch the view's visibility.
 * toggleCase and applyEnterIcon modify the keys of the current Keyboard, and setKeyboard must be
 * called afterwards for the view to show the change.
 */
package com.sysarix.dombira.util;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;

import com.sysarix.dombira.R;
import com.sysarix.dombira.application.Myapp;

import java.util.List;

public class KeyboardHelper {
	
	public boolean shifted = false; // value for changing case
	Keyboard keyboard;
	public boolean keyboardVisible = false;
	/**
	 * True while a Kazakh layout, letters or symbols, is shown; it starts true to match the layout
	 * the constructor loads.
	 */
	public boolean kazakhLayout = true;
	public boolean symbolsMode = false;
	public boolean showEnterIcon = false;

	EditText editText;
	KeyboardView keyboardView;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	KeyboardView.OnKeyboardActionListener actionListener = new KeyboardActionHandler(
			KeyboardHelper.this);

	private String lastChar;

	public KeyboardHelper(EditText editText, boolean showEnterIcon) {
		this.editText = editText;
		this.showEnterIcon = showEnterIcon;
		// The EditText must belong to an Activity whose layout holds R.id.keyboard_view; otherwise
		// the cast or the calls on the view fail.
		Activity context = (Activity) this.editText.getContext();
		keyboard = new Keyboard(context, R.xml.qwerty_kz);
		keyboardView = (KeyboardView) context.findViewById(R.id.keyboard_view);
		
		if(showEnterIcon)
			applyEnterIcon();
		
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setOnKeyboardActionListener(actionListener);
	}

	final void toggleCase() {
		List<Keyboard.Key> keys = keyboard.getKeys();
	
		if (shifted) {
			shifted = false;
			for (Keyboard.Key key : keys) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					// Letter codes move by 32 between cases, for example 'A' is 65 and 'a' is 97;
					// shifted tracks which way the next call goes.
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else {
			shifted = true;
			for (Keyboard.Key key : keys) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

	public void show() {
		int visible = keyboardView.getVisibility();
		// INVISIBLE also counts as hidden; keyboardVisible only follows the changes made here.
		if (visible == View.GONE || visible == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
			keyboardVisible = true;
		}
	}

	public void hide() {
		int visible = keyboardView.getVisibility();
		if (visible == View.VISIBLE) {
			// GONE also frees the keyboard's layout space.
			keyboardView.setVisibility(View.GONE);
			keyboardVisible = false;
		}

	}

	private boolean isLetter(String str) {
		String chars = "abcdefghijklmnopqrstuvwxyz";
		String s = String.valueOf(str.toLowerCase());
		// True when the lowercased label occurs within a–z, for example "Q" is found at index 16;
		// digits and non-Latin letters give -1, so only Latin letter keys change case.
		return chars.indexOf(s) > -1;
	}

	public void setLastChar(String lastChar) {
		this.lastChar = lastChar;
	}

	final void applyEnterIcon() {
		// special action for enter key
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (Keyboard.Key key : keys) {
			// Keys that send code 10, the code onKey treats as submit, lose their label and show
			// an arrow icon instead.
			if (key.codes[0] == 10) {
				key.iconPreview = null;
				key.icon = Myapp.getInstance().getResources()
						.getDrawable(R.drawable.k_arrow_down);
				key.label = null;
			}
		}
	}
}
