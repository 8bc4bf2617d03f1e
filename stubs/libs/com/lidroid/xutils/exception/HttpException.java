/*
 * Stand-in for xUtils 2's HttpException (com.lidroid.xutils), which no registry serves: a failed request,
 * handed to RequestCallBack.onFailure.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
