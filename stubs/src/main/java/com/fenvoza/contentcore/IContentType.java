// Stand-in for the host's content type.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IContentType extends IExtendItem {
	String getDetailTemplateTypeID();

	String getListTemplateTypeID();

	String getQuickEditURL();
}
