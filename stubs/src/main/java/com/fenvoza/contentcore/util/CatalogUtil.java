// Stand-in for the host's CatalogUtil: cached catalogs, inner codes and published catalog URLs.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.ContentCoreCache;
import com.fenvoza.contentcore.property.impl.StaticFileType;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static int maxTreeLevel = 10;

	public static final Mapx<String, String> LEVEL_OPTIONS = new Mapx<String, String>();

	static {
		LEVEL_OPTIONS.put("Root", "根栏目");
		LEVEL_OPTIONS.put("Current", "当前栏目");
		LEVEL_OPTIONS.put("Child", "子栏目");
		LEVEL_OPTIONS.put("CurrentAndChild", "当前栏目及子栏目");
	}

	public static ZCCatalog getDAO(long id) {
		return id <= 0 ? null
				: (ZCCatalog) CacheManager.get(ContentCoreCache.ID, ContentCoreCache.TYPE_CATALOG, id);
	}

	public static ZCCatalog getDAO(String id) {
		return NumberUtil.isLong(id) ? getDAO(Long.parseLong(id.trim())) : null;
	}

	public static String getInnerCode(long id) {
		ZCCatalog catalog = getDAO(id);
		return catalog == null ? null : catalog.getInnerCode();
	}

	/**
	 * parent + the next 6-digit number under it (6 digits alone at the root).
	 */
	public static String createCatalogInnerCode(String parent) {
		return NoUtil.getMaxNo("CatalogInnerCode", parent == null ? "" : parent, 6);
	}

	public static String getPublishedURL(String prefix, ZCCatalog catalog, String platformID) {
		return getPublishedURL(prefix, catalog, platformID, false);
	}

	/**
	 * prefix + catalog path, plus "list" + the site's StaticFileType for the list page.
	 */
	public static String getPublishedURL(String prefix, ZCCatalog catalog, String platformID, boolean list) {
		String path = StringUtil.isEmpty(catalog.getPath()) ? "" : catalog.getPath().replaceAll("^/+", "");
		path = path.isEmpty() || path.endsWith("/") ? path : path + "/";
		String url = (prefix == null ? "" : prefix) + path;
		if (list) {
			String ext = StaticFileType.getValue(SiteUtil.getDAO(catalog.getSiteID()).getConfigProps());
			url += "list" + (StringUtil.isEmpty(ext) ? new StaticFileType().defaultValue() : ext);
		}
		return url;
	}
}
