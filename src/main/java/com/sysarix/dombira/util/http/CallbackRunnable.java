/*
 * Carries one request outcome from RequestRunnable to the main thread and calls the xUtils
 * callback there. It calls onSuccess with the body when no error was recorded, and onFailure
 * otherwise.
 */
package com.sysarix.dombira.util.http;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Delivers a finished request to its callback on the main thread.
 */
class CallbackRunnable implements Runnable {

	private final RequestCallBack callback;
	private final String body;
	private final Exception error;

	CallbackRunnable(RequestCallBack callback, String body, Exception error) {
		this.callback = callback;
		this.body = body;
		this.error = error;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (error == null) {
			callback.onSuccess(new ResponseInfo<String>(body));
		} else {
			// The exception is wrapped in HttpException. Its message, which may be null, is passed
			// as the second argument.
			callback.onFailure(new HttpException(error), error.getMessage());
		}
	}
}
