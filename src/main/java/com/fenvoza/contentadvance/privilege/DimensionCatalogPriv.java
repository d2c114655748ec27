package com.fenvoza.contentadvance.privilege;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

/**
 * Menu privilege for dimension catalog management. Each item ID is prefixed with the menu ID and
 * labelled by an i18n key in @{...} form.
 */
public class DimensionCatalogPriv extends AbstractMenuPriv {
	public static final String MenuID = "DimensionCatalogManage";
	public static final String AddContents = "DimensionCatalogManage.Contents.Add";
	public static final String EditContents = "DimensionCatalogManage.Contents.Edit";
	public static final String DeleteContents = "DimensionCatalogManage.Contents.Delete";
	/**
	 * The catalog-wide items use the DimCatalogs segment and the single-catalog items use
	 * DimCatalog. The two spellings are separate keys.
	 */
	public static final String Publish = "DimensionCatalogManage.DimCatalogs.Publish";
	public static final String Clear = "DimensionCatalogManage.DimCatalogs.Clear";
	public static final String SaveDimCatalog = "DimensionCatalogManage.DimCatalogs.Save";
	public static final String AddDimCatalog = "DimensionCatalogManage.DimCatalog.Add";
	public static final String DeleteDimCatalog = "DimensionCatalogManage.DimCatalog.Delete";
	public static final String EditDimCatalog = "DimensionCatalogManage.DimCatalog.Edit";

	public DimensionCatalogPriv() {
		super("DimensionCatalogManage", (String) null);
		// These literals repeat the constants above, so changing one requires changing the other.
		this.addItem("DimensionCatalogManage.Contents.Add", "@{Contentadvance.AddContents}");
		this.addItem("DimensionCatalogManage.Contents.Edit", "@{Contentadvance.ContentSort}");
		this.addItem("DimensionCatalogManage.Contents.Delete", "@{Contentadvance.ContentDelete}");
		this.addItem("DimensionCatalogManage.DimCatalogs.Publish", "@{Contentadvance.CatalogPublish}");
		this.addItem("DimensionCatalogManage.DimCatalogs.Clear", "@{Contentadvance.CatalogClean}");
		this.addItem("DimensionCatalogManage.DimCatalogs.Save", "@{Contentadvance.CatalogSave}");
		this.addItem("DimensionCatalogManage.DimCatalog.Add", "@{Contentadvance.AddDimensionCatalog}");
		this.addItem("DimensionCatalogManage.DimCatalog.Delete", "@{Contentadvance.CatalogDelete}");
		this.addItem("DimensionCatalogManage.DimCatalog.Edit", "@{Contentadvance.CatalogEdit}");
	}
}
