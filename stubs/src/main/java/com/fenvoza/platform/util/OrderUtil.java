// Stand-in for the host's OrderUtil: a new order flag that sorts after the earlier ones.
package com.fenvoza.platform.util;

public class OrderUtil {
	public static long getDefaultOrder() {
		return System.currentTimeMillis();
	}
}
