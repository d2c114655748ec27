// Stand-in for the host's ContentCoreCache: type "Catalog" holds ZCCatalog rows by ID.
package com.fenvoza.contentcore;

import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.schema.ZCCatalog;

public class ContentCoreCache extends CacheDataProvider {
	public static final String ID = "ContentCoreCache";

	public static final String TYPE_CATALOG = "Catalog";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return ID;
	}

	public void onTypeNotFound(String type) {
	}

	public void onKeyNotFound(String type, String key) {
		if (TYPE_CATALOG.equals(type) && NumberUtil.isLong(key)) {
			ZCCatalog catalog = new ZCCatalog();
			catalog.setID(Long.parseLong(key.trim()));
			if (catalog.fill()) {
				CacheManager.set(ID, type, key, catalog);
			}
		}
	}
}
