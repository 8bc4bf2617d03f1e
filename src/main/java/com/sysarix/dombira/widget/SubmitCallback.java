/*
 * Single no-argument hook that SubmitOkClickListener calls just before it dismisses the dialog.
 */
package com.sysarix.dombira.widget;

/**
 * 
 * 点击 Dialog 确定时的回调
 *
 */
public interface SubmitCallback {
    public void onSubmit();
}
