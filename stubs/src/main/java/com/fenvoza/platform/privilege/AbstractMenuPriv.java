// Stand-in for the host's menu privilege base: a menu ID and its privilege items with their labels.
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractMenuPriv implements IExtendItem {
	private final String menuID;

	private final String name;

	private final Mapx<String, String> items = new Mapx<String, String>();

	public AbstractMenuPriv(String menuID, String name) {
		this.menuID = menuID;
		this.name = name;
	}

	public void addItem(String itemID, String label) {
		items.put(itemID, label);
	}

	public Mapx<String, String> getItems() {
		return items;
	}

	public String getExtendItemID() {
		return menuID;
	}

	public String getExtendItemName() {
		return name;
	}
}
