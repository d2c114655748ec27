// Stand-in for the host's JSON: parsing and printing through org.json.
package com.fenvoza.framework.json;

import java.util.Collection;
import java.util.Map;

public class JSON {
	/**
	 * An object gives a JSONObject, an array a JSONArray, any other text an org.json value.
	 */
	public static Object parse(String text) {
		return wrap(new org.json.JSONTokener(text).nextValue());
	}

	public static JSONObject parseJSONObject(String text) {
		return (JSONObject) wrap(new org.json.JSONObject(text));
	}

	public static String toJSONString(Object value) {
		if (value instanceof Map) {
			return new org.json.JSONObject((Map<?, ?>) value).toString();
		} else if (value instanceof Collection) {
			return new org.json.JSONArray((Collection<?>) value).toString();
		}
		return org.json.JSONObject.valueToString(value);
	}

	static Object wrap(Object v) {
		if (v instanceof org.json.JSONObject) {
			org.json.JSONObject o = (org.json.JSONObject) v;
			JSONObject jo = new JSONObject();
			for (String key : o.keySet()) {
				jo.put(key, wrap(o.get(key)));
			}
			return jo;
		} else if (v instanceof org.json.JSONArray) {
			JSONArray arr = new JSONArray();
			for (Object item : (org.json.JSONArray) v) {
				arr.add(wrap(item));
			}
			return arr;
		}
		return v == org.json.JSONObject.NULL ? null : v;
	}
}
