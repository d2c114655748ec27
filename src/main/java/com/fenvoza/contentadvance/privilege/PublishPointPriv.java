/*
 * Declares the add, save and delete permission codes of the publish point menu; all carry the
 * ContentAdvance.PublishPoint menu ID as prefix and are registered with Common label keys.
 */
package com.fenvoza.contentadvance.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class PublishPointPriv extends AbstractMenuPriv {
	public static final String MenuID = "ContentAdvance.PublishPoint";
	public static final String Add = "ContentAdvance.PublishPoint.Add";
	public static final String Save = "ContentAdvance.PublishPoint.Save";
	public static final String Delete = "ContentAdvance.PublishPoint.Delete";

	public PublishPointPriv() {
		super(MenuID, (String) null);
		this.addItem(Add, "@{Common.Add}");
		this.addItem(Save, "@{Common.Save}");
		this.addItem(Delete, "@{Common.Delete}");
	}
}
