/*
 * Drives an in-app KeyboardView inside the given activity in place of the system soft keyboard.
 * The constructor loads the key layout, attaches it to the view found in the activity's content,
 * marks the enter key with an icon and wires the action handler, which receives this manager.
 * showKeyboard and hideKeyboard hide the system input method and switch the view's visibility,
 * keeping keyboardVisible in step. toggleCase rewrites Latin letter labels and key codes to switch
 * case, and the public flags are open for other code to read and set.
 */
package com.sysarix.dombira.util;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sysarix.dombira.R;
import com.sysarix.dombira.share.JsCallback;

import java.util.List;

public class KeyboardManager {
	
	/**
	 * Package-private, so other classes in this package can reach the activity, view and layout.
	 */
	Activity activity;
	KeyboardView keyboardView;
	Keyboard keyboard;
	
	public boolean shifted = false; 
	public boolean keyboardVisible = false;
	public boolean kazakhMode = true;
	public boolean symbolMode = false;
	
	private String lastChar;
	
	JsCallback receiver;
	
	/**
	 * Built during field initialisation, before the constructor body runs, so at that moment
	 * keyboard and keyboardView are still null.
	 */
	KeyboardView.OnKeyboardActionListener keyListener = new KeyboardManagerActionHandler(this);
	
	/**
	 * The activity's content view must already be set and contain keyboard_view; otherwise
	 * findViewById returns null and setKeyboard throws a NullPointerException.
	 */
	public KeyboardManager(Activity activity) {
		this.activity = activity;
        keyboard = new Keyboard(activity, R.xml.qwerty_kz);
        keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        setReturnKeyIcon();
        keyboardView.setOnKeyboardActionListener(keyListener);
		
		// Hides the system soft keyboard so only the in-app view shows. The window token comes from
		// the decor view, so no view needs the focus.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
		
	}
	
	// Replaces the label of the enter key (code 10) with the return icon
	final void setReturnKeyIcon(){
		List<Keyboard.Key> keyList = keyboard.getKeys();
        for (Keyboard.Key k : keyList) {
        	// Code 10 is the newline character. Clearing the label and the preview leaves only the
        	// icon drawn on the key.
        	if (k.codes[0] == 10) {
				k.iconPreview = null;
	            k.icon = activity.getResources()
	                    .getDrawable(R.drawable.k_return);
	            k.label = null;
        	}
        }
	}
	
	/**
	 * Flips shifted and moves each Latin letter key between cases. The label changes, and codes[0]
	 * shifts by 32, the ASCII gap between cases: 'a' 97 becomes 'A' 65. Keys whose label fails
	 * isLetter, such as digits or non-Latin letters, are left alone.
	 */
	final void toggleCase() {

        List<Keyboard.Key> keylist = keyboard.getKeys();

        if (shifted) {
        	shifted = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    key.codes[0] += 32;
                }
            }
        }
        else {
        	shifted = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isLetter(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] -= 32;
                }
            }
        }
    }
	
	public void showKeyboard() {
    	InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.activity.getWindow().getDecorView().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
        
        // The view is shown only when hidden; an already visible view is left as it is, and the
        // flag is unchanged.
        int visibility = keyboardView.getVisibility();
        
        if (visibility == View.GONE
                || visibility == View.INVISIBLE) {
        	keyboardView.setVisibility(View.VISIBLE);
        	keyboardVisible = true;
        } 
	}
	
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
        
		if (keyboardView.getVisibility() == View.VISIBLE) {
			// GONE rather than INVISIBLE also frees the view's layout space.
			keyboardView.setVisibility(View.GONE);
			keyboardVisible = false;
		}
	}
	
	/**
	 * Same as hideKeyboard, but it leaves the system input method alone.
	 */
	public void hideKeyboardView() {
		if (keyboardView.getVisibility() == View.VISIBLE) {
			keyboardView.setVisibility(View.GONE);
			keyboardVisible = false;
		}
	}
	
	/**
	 * True when the lowercased label occurs in the a-z string, so any single Latin letter
	 * qualifies.
	 */
	private boolean isLetter(String character) {
		return "abcdefghijklmnopqrstuvwxyz".indexOf(character.toLowerCase()) > -1;
	}
	
	public void setLastChar(String lastChar) {
		this.lastChar = lastChar;
	}
	
	public void setReceiver(JsCallback receiver) {
		this.receiver = receiver;
	}

}
