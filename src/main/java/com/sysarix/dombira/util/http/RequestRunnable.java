/*
 * Runs one form POST with HttpURLConnection. It builds the urlencoded body from the params, writes
 * it, reads the whole reply with UrlFetchCallable.readAll, and records either the body or the
 * exception. The connection is always disconnected. A callback, if present, gets exactly one
 * outcome, never both body and error.
 */
package com.sysarix.dombira.util.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysarix.dombira.util.net.UrlFetchCallable;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The POST itself, run on HttpRequester's pool: the body parameters go form-encoded in the
 * params' charset, and the outcome is posted to the main thread as a CallbackRunnable.
 */
class RequestRunnable implements Runnable {

	private final String url;
	private final RequestParams params;
	private final RequestCallBack callback;

	RequestRunnable(String url, RequestParams params, RequestCallBack callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		String body = null;
		Exception error = null;
		HttpURLConnection connection = null;
		try {
			// One charset encodes the form, names the Content-Type and decodes the reply. An
			// unknown charset name throws and reaches the callback as a failure.
			String charset = params.getCharset();
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.getBodyParams().entrySet()) {
				// Pairs are joined by & in the map's iteration order. For example, name=a b and
				// id=7 in UTF-8 give name=a+b&id=7.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as an empty one, key=, and does not throw.
				String value = entry.getValue() == null ? "" : entry.getValue();
				form.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
						.append(URLEncoder.encode(value, charset));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + charset);
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes(charset));
			out.close();
			// An error status of 400 and up makes getInputStream throw, so such replies reach the
			// callback as failures.
			body = new String(UrlFetchCallable.readAll(connection.getInputStream()), charset);
		} catch (Exception e) {
			error = e;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Without a callback the result is dropped and nothing is posted.
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new CallbackRunnable(callback, body, error));
		}
	}
}
