// Stand-in for the host's catalog/site property, kept in ConfigProps under its ID.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IProperty extends IExtendItem {
	boolean validate(String value);

	String defaultValue();

	String getContentType();

	int getUseType();
}
