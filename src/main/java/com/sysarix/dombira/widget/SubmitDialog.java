/*
 * Non-cancelable dialog showing R.layout.submit_dialog. Its btn_ok runs the callback and then
 * dismisses, and its btn_back only dismisses.
 */
package com.sysarix.dombira.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sysarix.dombira.R;

public class SubmitDialog extends Dialog
{

	public SubmitDialog(Context context,final SubmitCallback callback)
	{
		super(context);
		// The content view must be set before bindListeners, because findViewById looks up btn_ok
		// and btn_back inside it.
		setContentView(R.layout.submit_dialog);
		this.setCancelable(false);
		bindListeners(callback);
	}

	public void bindListeners(final SubmitCallback callback)
	{
		/**
		 * 设置确定事件
		 */
		((TextView) findViewById(R.id.btn_ok)).setOnClickListener(
				new SubmitOkClickListener(this, callback));

		/**
		 * 设置取消事件
		 */
		((TextView) findViewById(R.id.btn_back)).setOnClickListener(
				new SubmitBackClickListener(this));
	}
}
