// Stand-in for the host's NumberUtil.
package com.fenvoza.framework.utility;

public class NumberUtil {
	public static boolean isLong(String s) {
		try {
			Long.parseLong(s.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}
}
