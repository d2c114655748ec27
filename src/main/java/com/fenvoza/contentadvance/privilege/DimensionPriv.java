/*
 * Declares the add, edit and delete permission codes of the DimensionManage menu, each registered
 * with a shared Common label key.
 */
package com.fenvoza.contentadvance.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class DimensionPriv extends AbstractMenuPriv {
	public static final String MenuID = "DimensionManage";
	public static final String Add = "DimensionManage.Add";
	public static final String Edit = "DimensionManage.Edit";
	public static final String Delete = "DimensionManage.Delete";

	public DimensionPriv() {
		super(MenuID, (String) null);
		this.addItem(Add, "@{Common.Add}");
		this.addItem(Edit, "@{Common.Edit}");
		this.addItem(Delete, "@{Common.Delete}");
	}
}
