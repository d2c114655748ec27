// Stand-in for the host's template type: makes the context a template of its type renders in.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;

public interface ITemplateType extends IExtendItem {
	String getPluginID();

	AbstractExecuteContext getContext(long dataID, String platformID, boolean preview);
}
