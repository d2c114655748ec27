// Stand-in for the host's property base: ID is the simple class name unless overridden.
package com.fenvoza.contentcore.property;

import com.fenvoza.contentcore.IProperty;

public abstract class AbstractProperty implements IProperty {
	public String getExtendItemID() {
		return getClass().getSimpleName();
	}

	public String getExtendItemName() {
		return getExtendItemID();
	}

	public boolean validate(String value) {
		return true;
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 0;
	}
}
