// Stand-in for the host's content-core plug-in class: gives the staticize context.
package com.fenvoza.contentcore;

import com.fenvoza.staticize.template.StaticizeContext;

public class ContentCorePlugin {
	private static final StaticizeContext STATICIZE_CONTEXT = new StaticizeContext();

	public static StaticizeContext getStaticizeContext() {
		return STATICIZE_CONTEXT;
	}
}
