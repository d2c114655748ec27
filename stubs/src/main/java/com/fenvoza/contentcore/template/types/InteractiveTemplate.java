// Stand-in for the host's interactive template type: the context of a page rendered per request.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.staticize.template.TemplateContext;

public class InteractiveTemplate {
	public AbstractExecuteContext getContext(long siteID, boolean preview) {
		AbstractExecuteContext context = new TemplateContext(ContentCorePlugin.getStaticizeContext());
		TemplateContextUtil.addSiteVariables(siteID, context);
		context.setInteractive(true);
		context.setPreview(preview);
		return context;
	}
}
