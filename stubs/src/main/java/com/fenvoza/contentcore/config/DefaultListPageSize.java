// Stand-in for the host's DefaultListPageSize setting: the list page size when a catalog sets none.
package com.fenvoza.contentcore.config;

public class DefaultListPageSize {
	public static int getValue() {
		return 20;
	}
}
