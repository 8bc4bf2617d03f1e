/*
 * Static helpers that show a short toast built on the custom R.layout.toast view. They differ only
 * in where the text comes from: AppConstants.defaultMessage, a caller string, or a string resource
 * id. Each call inflates a fresh view and creates a new Toast, so no state is shared between
 * calls.
 */
package com.sysarix.dombira.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.sysarix.dombira.R;
import com.sysarix.dombira.config.AppConstants;

public class ToastUtils extends Toast {
	
	protected ToastUtils() {
		super(null);
	}
	
	public static void showError(Context context)
	{
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.toast, null);
        Toast toast = new Toast(context);
        toast.setView(v);
        // TextViewInfo must be a DombiraTextView in the layout, or the cast throws and no toast is
        // shown.
        DombiraTextView tv = (DombiraTextView)v.findViewById(R.id.TextViewInfo);
        tv.setText(AppConstants.defaultMessage);
        toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showMessage(Context context, String result)
	{
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.toast, null);
        Toast toast = new Toast(context);
        toast.setView(v);
        DombiraTextView tv = (DombiraTextView)v.findViewById(R.id.TextViewInfo);
        tv.setText(result);
        toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showMessageRes(Context ctx, int res)
	{
		LayoutInflater li = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.toast, null);
        Toast toast = new Toast(ctx);
        toast.setView(v);
        DombiraTextView tv = (DombiraTextView)v.findViewById(R.id.TextViewInfo);
        // getText keeps any styling in the resource; an unknown id throws
        // Resources.NotFoundException.
        tv.setText(ctx.getResources().getText(res));
        toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
