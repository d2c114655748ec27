/*
 * Defines the virtual catalog type: a catalog with no children, no merging and a fixed content
 * type, opening the virtual catalog admin pages. Its links use the front-end preview path during
 * preview and the published URL otherwise.
 */
package com.fenvoza.contentadvance;

import com.fenvoza.contentcore.catalogtype.DefaultCatalogType;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

/**
 * 虚拟栏目类型
 */
public class VirtualCatalogType extends DefaultCatalogType {

	public static final String ID = "Virtual";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Contentadvance.VirtualCatalog}";
	}

	public String getAdminURL(ZCCatalog catalog) {
		return "contentadvance/virtualCatalogTabs.zhtml";
	}

	public String getEditURL(ZCCatalog catalog) {
		return "contentadvance/virtualContentList.zhtml";
	}

	/**
	 * In preview, catalog ID 8 gives FrontAppContext followed by catalog/preview?ID=8. Otherwise,
	 * the published URL is built from Prefix for the context's platform.
	 */
	public String getLink(ZCCatalog catalog, AbstractExecuteContext context) {
		if (context.isPreview()) {
			return context.eval("FrontAppContext") + "catalog/preview?ID=" + catalog.getID();
		}
		String platformID = PublishPlatformUtil.getPlatformID(context);
		return CatalogUtil.getPublishedURL(context.eval("Prefix"), catalog, platformID);
	}

	/**
	 * Same as getLink, but preview adds list=Y and the published URL call asks for the list page.
	 */
	public String getListLink(ZCCatalog catalog, AbstractExecuteContext context) {
		if (context.isPreview()) {
			return context.eval("FrontAppContext") + "catalog/preview?list=Y&ID=" + catalog.getID();
		}
		String platformID = PublishPlatformUtil.getPlatformID(context);
		return CatalogUtil.getPublishedURL(context.eval("Prefix"), catalog, platformID, true);
	}

	public boolean canHasChild() {
		return false;
	}

	public boolean isContentTypeFixed() {
		return true;
	}

	public boolean canMerge() {
		return false;
	}

}
