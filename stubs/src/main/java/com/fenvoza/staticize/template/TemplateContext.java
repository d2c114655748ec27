// Stand-in for the host's TemplateContext: the plain context templates render in.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class TemplateContext extends AbstractExecuteContext {
	public TemplateContext(StaticizeContext staticizeContext) {
	}
}
