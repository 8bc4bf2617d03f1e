/*
 * Treats null, the empty string and the literal text "null" as empty; the second check also counts
 * "TimeOut" as empty.
 */
package com.sysarix.dombira.util;

public class StringUtils {
	
	public static boolean isEmptyOrNull(String str) {
		if (str == null || "".equals(str) || "null".equals(str))
			return true;
		
		return false;
	}
	
	public static boolean isEmptyOrNullOrTimeout(String str) {
		if (str == null || "".equals(str) || "TimeOut".equals(str) || "null".equals(str))
			return true;
		
		return false;
	}

}
