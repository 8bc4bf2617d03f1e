/*
 * Runnable holding a WebViewWindowActivity whose run body is empty, so posting it has no effect.
 */
package com.sysarix.dombira.widget;

class WebViewEmptyRunnable implements Runnable {
    final WebViewWindowActivity activity;
    WebViewEmptyRunnable(WebViewWindowActivity activity)
    {
    	this.activity = activity;
    }
	@Override
	public void run() 
	{
	}
}
