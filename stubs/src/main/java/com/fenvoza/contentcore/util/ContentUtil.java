// Stand-in for the host's ContentUtil: a content's published URL.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.property.impl.StaticFileType;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;

public class ContentUtil {
	public static String getContentLink(ZCContent content, AbstractExecuteContext context) {
		return InternalURLUtil.getActualURL(getContentURL(content), context);
	}

	/**
	 * Site-relative: catalog path (no leading "/", ending in "/") + ID + the site's StaticFileType.
	 */
	public static String getContentURL(ZCContent content) {
		ZCCatalog catalog = CatalogUtil.getDAO(content.getCatalogID());
		String path = catalog == null || catalog.getPath() == null ? "" : catalog.getPath().replaceFirst("^/+", "");
		if (!path.isEmpty() && !path.endsWith("/")) {
			path += "/";
		}
		String ext = StaticFileType.getValue(SiteUtil.getDAO(content.getSiteID()).getConfigProps());
		return path + content.getID() + (StringUtil.isEmpty(ext) ? ".shtml" : ext);
	}
}
