/*
 * Declares the permission codes for the dimension catalog management menu and registers each with
 * a label key in the constructor. Codes share the DimensionCatalogManage prefix and fall into
 * three groups: Contents (add, edit, delete), DimCatalogs (publish, clear, save) and DimCatalog
 * (add, delete, edit).
 */
package com.fenvoza.contentadvance.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class DimensionCatalogPriv extends AbstractMenuPriv {
	public static final String MenuID = "DimensionCatalogManage";
	public static final String AddContents = "DimensionCatalogManage.Contents.Add";
	public static final String EditContents = "DimensionCatalogManage.Contents.Edit";
	public static final String DeleteContents = "DimensionCatalogManage.Contents.Delete";
	public static final String Publish = "DimensionCatalogManage.DimCatalogs.Publish";
	public static final String Clear = "DimensionCatalogManage.DimCatalogs.Clear";
	public static final String SaveDimCatalog = "DimensionCatalogManage.DimCatalogs.Save";
	public static final String AddDimCatalog = "DimensionCatalogManage.DimCatalog.Add";
	public static final String DeleteDimCatalog = "DimensionCatalogManage.DimCatalog.Delete";
	public static final String EditDimCatalog = "DimensionCatalogManage.DimCatalog.Edit";

	/**
	 * The menu is registered under MenuID with a null second argument, then each addItem pairs a
	 * code constant with its @{...} label key, so a new code needs both a constant and an addItem
	 * call.
	 */
	public DimensionCatalogPriv() {
		super(MenuID, (String) null);
		this.addItem(AddContents, "@{Contentadvance.AddContents}");
		this.addItem(EditContents, "@{Contentadvance.ContentSort}");
		this.addItem(DeleteContents, "@{Contentadvance.ContentDelete}");
		this.addItem(Publish, "@{Contentadvance.CatalogPublish}");
		this.addItem(Clear, "@{Contentadvance.CatalogClean}");
		this.addItem(SaveDimCatalog, "@{Contentadvance.CatalogSave}");
		this.addItem(AddDimCatalog, "@{Contentadvance.AddDimensionCatalog}");
		this.addItem(DeleteDimCatalog, "@{Contentadvance.CatalogDelete}");
		this.addItem(EditDimCatalog, "@{Contentadvance.CatalogEdit}");
	}
}
