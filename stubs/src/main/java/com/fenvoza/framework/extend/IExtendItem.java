// Stand-in for the host's extension item: what a registered item names itself.
package com.fenvoza.framework.extend;

public interface IExtendItem {
	String getExtendItemID();

	String getExtendItemName();
}
