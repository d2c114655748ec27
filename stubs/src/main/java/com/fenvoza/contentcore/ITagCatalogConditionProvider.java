// Stand-in for the host's tag catalog condition provider: claims a content-list tag and adds its filter.
package com.fenvoza.contentcore;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.AbstractTag;

public interface ITagCatalogConditionProvider extends IExtendItem {
	/**
	 * false means this provider applies its condition to the tag.
	 */
	boolean pass(AbstractExecuteContext context, AbstractTag tag);

	void addCondition(AbstractExecuteContext context, AbstractTag tag, Q q);
}
