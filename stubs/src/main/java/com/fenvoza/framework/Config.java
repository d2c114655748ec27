// Stand-in for the host's Config.
package com.fenvoza.framework;

public class Config {
	public static String getContextPath() {
		return "/";
	}
}
