// Stand-in for the host's default catalog type "Default": plain catalogs with published links.
package com.fenvoza.contentcore.catalogtype;

import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

public class DefaultCatalogType implements ICatalogType {
	public static final String ID = "Default";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return ID;
	}

	public String getAdminURL(ZCCatalog catalog) {
		return "contentcore/catalogTabs.zhtml";
	}

	public String getEditURL(ZCCatalog catalog) {
		return "contentcore/contentList.zhtml";
	}

	public String getLink(ZCCatalog catalog, AbstractExecuteContext context) {
		return CatalogUtil.getPublishedURL(context.eval("Prefix"), catalog, context.eval("PlatformID"));
	}

	public String getListLink(ZCCatalog catalog, AbstractExecuteContext context) {
		return CatalogUtil.getPublishedURL(context.eval("Prefix"), catalog, context.eval("PlatformID"), true);
	}

	public boolean canHasChild() {
		return true;
	}

	public boolean isContentTypeFixed() {
		return false;
	}

	public boolean canMerge() {
		return true;
	}
}
