package com.fenvoza.contentadvance.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

/**
 * Menu privilege for publish points. Every item ID starts with the menu ID
 * ContentAdvance.PublishPoint.
 */
public class PublishPointPriv extends AbstractMenuPriv {
	public static final String MenuID = "ContentAdvance.PublishPoint";
	public static final String Add = "ContentAdvance.PublishPoint.Add";
	public static final String Save = "ContentAdvance.PublishPoint.Save";
	public static final String Delete = "ContentAdvance.PublishPoint.Delete";

	public PublishPointPriv() {
		super("ContentAdvance.PublishPoint", (String) null);
		this.addItem("ContentAdvance.PublishPoint.Add", "@{Common.Add}");
		this.addItem("ContentAdvance.PublishPoint.Save", "@{Common.Save}");
		this.addItem("ContentAdvance.PublishPoint.Delete", "@{Common.Delete}");
	}
}
