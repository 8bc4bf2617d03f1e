/*
 * Single-method callback whose onCancel takes no arguments and returns nothing.
 */
package com.sysarix.dombira.widget;

public interface CancelCallback
{
	public void onCancel();
}
