// Stand-in for the host's User: the user of the current request (null when nobody is logged in).
package com.fenvoza.framework;

public class User {
	private static String userName;

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static boolean isLogin() {
		return userName != null;
	}
}
