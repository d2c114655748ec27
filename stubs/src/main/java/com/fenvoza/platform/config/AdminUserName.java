// Stand-in for the host's AdminUserName setting: system property AdminUserName, default admin.
package com.fenvoza.platform.config;

public class AdminUserName {
	public static String getValue() {
		return System.getProperty("AdminUserName", "admin");
	}
}
