// Stand-in for the host's catalog privilege item: its ID + "." + catalog ID is the privilege granted.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ICatalogPrivItem extends IExtendItem {
	/**
	 * null means every content type.
	 */
	String getContentType();
}
