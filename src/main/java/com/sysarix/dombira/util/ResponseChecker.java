/*
 * Classifies a server reply by its first non-blank character. Null, empty or all-whitespace
 * replies fail.
 */
package com.sysarix.dombira.util;

public class ResponseChecker {

	/**
	 * The user endpoints answer a JSON object on success and a short code ("0", "3", "4") or
	 * nothing otherwise.
	 */
	public static boolean isSuccess(String response) {
		return response != null && response.trim().startsWith("{");
	}
}
