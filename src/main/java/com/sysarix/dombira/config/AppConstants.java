/*
 * Holds shared text values; defaultMessage is a public static field that can be reassigned.
 */
package com.sysarix.dombira.config;

public class AppConstants {

	/** The text of the generic error toast (ToastUtils.showError). */
	public static String defaultMessage = "Something went wrong, please try again";
}
