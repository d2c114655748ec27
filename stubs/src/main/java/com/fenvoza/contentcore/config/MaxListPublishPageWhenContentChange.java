// Stand-in for the host's MaxListPublishPageWhenContentChange setting: the most list pages republished when content changes.
package com.fenvoza.contentcore.config;

public class MaxListPublishPageWhenContentChange {
	public static int getValue() {
		return 100;
	}
}
