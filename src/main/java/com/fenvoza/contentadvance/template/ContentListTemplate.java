/*
 * Builds the execution context for dimension catalog templates. The context carries the platform
 * ID, the preview flag, the owning site's variables, and the dimension catalog row as a
 * case-insensitive map under Catalog.
 */
package com.fenvoza.contentadvance.template;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateContext;

/**
 * 维度栏目模板（高级）
 */
public class ContentListTemplate implements ITemplateType {
	public static final String ID = "DimensionContentList";

	public String getExtendItemName() {
		return "@{Contentadvance.DimensionTemplateName}";
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getPluginID() {
		return "com.fenvoza.contentadvance";
	}

	public AbstractExecuteContext getContext(long dataID, String platformID, boolean preview) {
		AbstractExecuteContext tc = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		tc.addDataVariable("PlatformID", platformID);
		tc.setPreview(preview);
		ZCDimensionCatalog catalog = new ZCDimensionCatalog();
		catalog.setID(dataID);
		catalog.fill();
		// The site variables are looked up from the loaded row's SiteID, so fill must run before
		// this call.
		TemplateContextUtil.addSiteVariables(catalog.getSiteID(), tc);
		tc.addDataVariable("Catalog", catalog.toCaseIgnoreMapx());
		return tc;
	}

}
