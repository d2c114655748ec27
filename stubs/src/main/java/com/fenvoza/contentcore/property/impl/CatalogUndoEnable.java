// Stand-in for the host's CatalogUndoEnable property: Y/N, default N.
package com.fenvoza.contentcore.property.impl;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.StringUtil;

public class CatalogUndoEnable extends AbstractProperty {
	public String defaultValue() {
		return "N";
	}

	public static String getValue(String siteConfigProps) {
		String v = PropertyUtil.getValue(siteConfigProps, CatalogUndoEnable.class.getSimpleName());
		return StringUtil.isEmpty(v) ? "N" : v;
	}
}
