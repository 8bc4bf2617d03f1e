/*
 * Keeps an EditText to a plain decimal number as the user types, acting only in onTextChanged. It
 * cuts digits past the second decimal place, turns a lone point into "0.", collapses a leading
 * zero that is not followed by a point, and sets the length filter to 10 characters without a
 * point or 13 with one.
 */
package com.sysarix.dombira.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

class DecimalTextWatcher implements TextWatcher {

    private final EditText editText;

    DecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Example: "1.2345" has its point at index 1 and 6-1-1=4 digits after it, so it is cut
            // to subSequence(0, 4), giving "1.23", with the cursor moved to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                editText.setText(s);
                editText.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        }
        // Example: "05" starts with 0 and its second character is not a point, so the field is
        // reset to "0". "0.5" skips this and falls to the branch that allows 13 characters.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1
                && !s.toString().substring(1, 2).equals(".")) {
            editText.setText(s.subSequence(0, 1));
            editText.setSelection(1);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else if (!s.toString().contains(".")) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
