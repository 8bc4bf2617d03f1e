/*
 * Entry point for form POSTs. Each call queues a RequestRunnable on one shared thread pool and
 * returns at once, before the request has started.
 */
package com.sysarix.dombira.util.http;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends a form POST on a background thread and hands the reply body (or the failure) to the
 * callback on the main thread. send, request and post are the same request under the names the
 * callers use.
 */
public class HttpRequester {

	/**
	 * Shared by every requester instance. A cached pool starts a new thread when none is idle, so
	 * simultaneous requests do not wait for each other, and idle threads are reused.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public void send(String url, RequestParams params, RequestCallBack callback) {
		executor.execute(new RequestRunnable(url, params, callback));
	}

	public void request(String url, RequestParams params, RequestCallBack callback) {
		send(url, params, callback);
	}

	public void post(String url, RequestParams params, RequestCallBack callback) {
		send(url, params, callback);
	}
}
