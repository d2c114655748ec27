// Stand-in for the host's MaxListPublishPage setting: the most list pages published (0 = no cap).
package com.fenvoza.contentcore.config;

public class MaxListPublishPage {
	public static int getValue() {
		return 0;
	}
}
