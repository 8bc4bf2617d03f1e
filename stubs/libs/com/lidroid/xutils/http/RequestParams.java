/*
 * Stand-in for xUtils 2's RequestParams (com.lidroid.xutils), which no registry serves: the form fields of a
 * POST, in the order they were added. The app's own util.http classes read them to send the request.
 */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final String charset;
	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

	public RequestParams(String charset) {
		this.charset = charset;
	}

	public void addBodyParameter(String name, String value) {
		// Repeated names keep only the last value; xUtils sends every pair.
		bodyParams.put(name, value);
	}

	public String getCharset() {
		return charset;
	}

	public Map<String, String> getBodyParams() {
		return bodyParams;
	}
}
