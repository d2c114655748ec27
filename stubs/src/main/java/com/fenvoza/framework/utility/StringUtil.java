// Stand-in for the host's StringUtil: null/empty tests and text helpers (base64Decode is no decoder).
package com.fenvoza.framework.utility;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {
	public static boolean isNull(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * Splits on the literal separator, never on a pattern.
	 */
	public static String[] splitEx(String s, String separator) {
		List<String> list = new ArrayList<String>();
		if (s == null) {
			return new String[0];
		}
		int start = 0, i;
		while ((i = s.indexOf(separator, start)) >= 0) {
			list.add(s.substring(start, i));
			start = i + separator.length();
		}
		list.add(s.substring(start));
		return list.toArray(new String[0]);
	}

	public static String join(Object[] arr, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < arr.length; i++) {
			sb.append(i == 0 ? "" : separator).append(arr[i]);
		}
		return sb.toString();
	}

	public static String urlDecode(String s) {
		return s == null ? null : URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	public static String htmlEncode(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Not a decoder in the stand-in: the only caller hides an address that is not to be opened.
	 */
	public static byte[] base64Decode(String s) {
		throw new UnsupportedOperationException("base64Decode is not available in the stand-in host");
	}
}
