// Stand-in for the host's catalog type, looked up by ZCCatalog.Type.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

public interface ICatalogType extends IExtendItem {
	String getAdminURL(ZCCatalog catalog);

	String getEditURL(ZCCatalog catalog);

	String getLink(ZCCatalog catalog, AbstractExecuteContext context);

	String getListLink(ZCCatalog catalog, AbstractExecuteContext context);

	boolean canHasChild();

	boolean isContentTypeFixed();

	boolean canMerge();
}
