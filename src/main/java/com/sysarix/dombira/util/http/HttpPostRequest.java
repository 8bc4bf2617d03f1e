/*
 * Sends a POST with a null callback, so RequestRunnable posts no result to the main thread.
 */
package com.sysarix.dombira.util.http;

import com.lidroid.xutils.http.RequestParams;

/**
 * A form POST whose reply nobody reads (the play statistics).
 */
public class HttpPostRequest extends HttpRequester {

	public void post(String url, RequestParams params) {
		post(url, params, null);
	}
}
