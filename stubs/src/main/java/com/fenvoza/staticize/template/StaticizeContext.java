// Stand-in for the host's staticize context: the template manager and the registered template types.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.ExtendManager;

import standin.Points;

public class StaticizeContext {
	private final TemplateManager templateManager = new TemplateManager();

	public TemplateManager getTemplateManager() {
		return templateManager;
	}

	public ITemplateType getTemplateType(String id) {
		return ExtendManager.find(Points.TEMPLATE_TYPE, id);
	}
}
