/*
 * Reads the phone's IMEI through TelephonyManager and always returns a non-null string.
 */
package com.sysarix.dombira.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/**
	 * The phone's IMEI, or "" where the platform refuses it (API 29 and later throw
	 * SecurityException for ordinary apps).
	 */
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			// A null from getDeviceId becomes "" as well, so callers never see null.
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * Returns the same value as getImei.
	 */
	public static String getDeviceId(Context context) {
		return getImei(context);
	}
}
