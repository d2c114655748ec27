// Stand-in for the host's PropertyUtil: reads a value from "Key=Value" pairs joined by "&".
package com.fenvoza.contentcore.property;

public class PropertyUtil {
	public static String getValue(String configProps, String propID) {
		if (configProps != null) {
			for (String pair : configProps.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0 && pair.substring(0, i).equals(propID)) {
					return pair.substring(i + 1);
				}
			}
		}
		return null;
	}
}
