// Stand-in for the host's catalog list template type: a context with the catalog and its site.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateContext;

public abstract class AbstractCatalogListTemplate implements ITemplateType {
	public AbstractExecuteContext getContext(long catalogID, String platformID, boolean preview) {
		AbstractExecuteContext context = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		context.addDataVariable("PlatformID", platformID);
		context.setPreview(preview);
		TemplateContextUtil.addSiteVariables(catalog.getSiteID(), context);
		context.addDataVariable("Catalog", catalog.toCaseIgnoreMapx());
		return context;
	}
}
