// Stand-in for the host's StaticFileType property: the extension of published files.
package com.fenvoza.contentcore.property.impl;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;

public class StaticFileType extends AbstractProperty {
	public String defaultValue() {
		return ".shtml";
	}

	public static String getValue(String siteConfigProps) {
		return PropertyUtil.getValue(siteConfigProps, StaticFileType.class.getSimpleName());
	}
}
