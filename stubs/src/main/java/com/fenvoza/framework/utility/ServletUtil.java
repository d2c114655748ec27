// Stand-in for the host's ServletUtil: a parameter read from a raw query string, URL-decoded as UTF-8.
package com.fenvoza.framework.utility;

public class ServletUtil {
	public static String getChineseParameter(String queryString, String name) {
		if (queryString == null) {
			return null;
		}
		for (String pair : queryString.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0 && StringUtil.urlDecode(pair.substring(0, i)).equals(name)) {
				return StringUtil.urlDecode(pair.substring(i + 1));
			}
		}
		return null;
	}
}
