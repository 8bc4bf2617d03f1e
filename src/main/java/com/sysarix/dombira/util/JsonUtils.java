/*
 * Tells whether a string parses as a JSON object; a JSON array, or any other input that fails to
 * parse, yields false.
 */
package com.sysarix.dombira.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * 判断json是否合法
	 * @param json
	 * @return
	 */
	public static boolean isValidJson(String json) {
		boolean result = false;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject != null) {
				result = true;
			}
		} catch (JSONException e) {
		}
		return result;
	}
}
