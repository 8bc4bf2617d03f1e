/*
 * Single-method callback whose onDismiss takes no arguments and returns nothing.
 */
package com.sysarix.dombira.widget;

public interface DismissCallback
{
	public void onDismiss();
}
