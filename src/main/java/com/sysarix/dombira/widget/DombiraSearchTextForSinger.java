/*
 * An EditText for searching that shows a clear icon at its right edge only while it is focused and
 * holds text. A tap on that icon empties the field. Any other tap opens or closes the soft
 * keyboard through a lazily created KeyboardHelper. Every finished edit, including the clear,
 * sends the full current text to the JsCallback set with setEditTextListener. The constructors
 * also apply the shared app typeface and the search background.
 */
package com.sysarix.dombira.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sysarix.dombira.R;
import com.sysarix.dombira.callback.JsCallback;
import com.sysarix.dombira.util.FontUtil;
import com.sysarix.dombira.util.KeyboardHelper;

/**
 * 自定义带搜索框的文本框
 */
public class DombiraSearchTextForSinger extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Mirrors the last focus state from onFocusChange, so onTextChanged only updates the icon
     * while the field is focused.
     */
    private boolean hasFocus;

    /**
     * Kept even while hidden, because setClearIconVisible puts this same drawable back into the
     * right slot or takes it out.
     */
    private Drawable clearIcon;

    private JsCallback editTextListener;
    private KeyboardHelper imeHelper;

    Context context;

    public DombiraSearchTextForSinger(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DombiraSearchTextForSinger(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DombiraSearchTextForSinger(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable in the left, top, right, bottom order; one set in the
        // layout is reused, otherwise the default resource is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_keyword);
        }
        // setCompoundDrawables uses each drawable's own bounds, so the icon needs them set here or
        // it would draw with empty bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        // setTextSize(float) takes scaled pixels, so this is 16sp.
        setTextSize(16);

        // The layout editor preview skips loading the custom font.
        if (!this.isInEditMode()) {
            super.setTypeface(FontUtil.getTypeface());
        }
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_sharp));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap counts as on the icon when x is inside the right drawable strip, between width -
        // totalPaddingRight and width - paddingRight. For example, with width 400, paddingRight 10
        // and totalPaddingRight 60, any x from 341 to 389 clears the text. The test only runs
        // while the icon is shown, because a hidden icon leaves slot 2 null.
        boolean touchable = false;
        if (getCompoundDrawables()[2] != null) {
            touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                this.setText("");
            }
        }

        // 未点击清除图标时切换键盘
        if (!touchable) {
            // The helper is created on the first non-icon touch, and showSoftKeyboard creates it
            // the same way if needed.
            if (imeHelper == null)
                imeHelper = new KeyboardHelper(this, true);
            if (!imeHelper.keyboardVisible)
                showSoftKeyboard();
            else
                hideSoftKeyboard();
        }
        // Returns false without calling super, so EditText's own touch handling is skipped.
        // Because ACTION_DOWN is not consumed, later events of the same gesture are not delivered
        // to this view.
        return false;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标显示与隐藏
     * 
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot changes; the left, top and bottom drawables are passed back as they
        // are. Passing null also turns off the clear hit test in onTouchEvent.
        Drawable right = null;

        if (visible) {
            right = clearIcon;
        }

        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                getCompoundDrawables()[3]);
    }

    /**
     * 添加TextChanged监听
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // After losing focus the icon stays hidden whatever the text, because onFocusChange hid it
        // and this is skipped.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    // 输入框里面内容发生改变之前的动作
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for every edit, including the setText("") from the clear icon. The listener is
        // called with no null check, so it must be set before the text can change.
        editTextListener.onResult(getText().toString());
    }

    /*
     * 显示键盘
     */
    private void showSoftKeyboard() {
        // The helper's show() runs while the field reports TYPE_NULL, and the original input type
        // is put back right after it.
        int inputType = getInputType();
        setInputType(InputType.TYPE_NULL);
        if (imeHelper == null)
            imeHelper = new KeyboardHelper(this, true);
        if (!imeHelper.keyboardVisible)
            imeHelper.show();
        setInputType(inputType);
    }

    /*
     * 隐藏键盘
     */
    public void hideSoftKeyboard() {
        // Does nothing if the helper was never created or reports the keyboard as already hidden.
        if (imeHelper != null && imeHelper.keyboardVisible)
            imeHelper.hide();
    }

    public JsCallback getEditTextListener() {
        return editTextListener;
    }

    public void setEditTextListener(JsCallback editTextListener) {
        this.editTextListener = editTextListener;
    }

}
