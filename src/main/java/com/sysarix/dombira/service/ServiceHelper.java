/*
 * Holds one static helper that stops a service when ImageUtil reports one of the given class name
 * running.
 */
package com.sysarix.dombira.service;

import android.content.Context;
import android.content.Intent;

import com.sysarix.dombira.util.ImageUtil;

public class ServiceHelper {

	/**
	 * Stops the service if one of that class name is running, so that the next startService
	 * creates it afresh (DataInitService loads only in onCreate), and so that a sticky service
	 * does not outlive the app's exit.
	 */
	public static void ensureRunning(Context context, String className, Class<?> serviceClass) {
		if (ImageUtil.isServiceRunning(context, className)) {
			// className is what the running check matches and serviceClass is what gets stopped,
			// so both must name the same service for this to stop the one found.
			context.stopService(new Intent(context, serviceClass));
		}
	}
}
