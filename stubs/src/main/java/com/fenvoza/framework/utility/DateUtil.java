// Stand-in for the host's DateUtil: "yyyy-MM-dd HH:mm:ss" text to and from dates.
package com.fenvoza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static Date parseDateTime(String s) {
		if (s == null || s.trim().isEmpty()) {
			return null;
		}
		String t = s.trim();
		String[] formats = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String f : formats) {
			try {
				return new SimpleDateFormat(f).parse(t);
			} catch (ParseException e) {
			}
		}
		return null;
	}

	public static String toDateTimeString(Date d) {
		return d == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}
}
