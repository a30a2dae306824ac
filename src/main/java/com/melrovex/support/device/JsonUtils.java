/*
 * Null-tolerant JSONObject getters: each returns the stored value when the key is present and not
 * JSON null, and a fixed default (0, false, "" or null) otherwise. A present value of the wrong
 * type still makes the get call throw JSONException to the caller.
 */
package com.melrovex.support.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json数据解析工具类
 */
public class JsonUtils {

	public static int optInt(JSONObject obj, String key) throws JSONException {
		if (obj.has(key) && !obj.isNull(key)) {
			return obj.getInt(key);
		}
		return 0;
	}

	public static boolean optBoolean(JSONObject obj, String key)
			throws JSONException {
		if (obj.has(key) && !obj.isNull(key)) {
			return obj.getBoolean(key);
		}
		return false;
	}

	public static long optLong(JSONObject obj, String key) throws JSONException {
		if (obj.has(key) && !obj.isNull(key)) {
			return obj.getLong(key);
		}
		return 0;
	}

	public static String optString(JSONObject obj, String key)
			throws JSONException {
		if (obj.has(key) && !obj.isNull(key)) {
			return obj.getString(key);
		}
		return "";
	}

	public static JSONObject optJSONObject(JSONObject obj, String key)
			throws JSONException {
		if (obj.has(key) && !obj.isNull(key)) {
			return obj.getJSONObject(key);
		}
		return null;
	}
}
