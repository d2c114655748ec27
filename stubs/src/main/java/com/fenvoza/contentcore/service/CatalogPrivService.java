// Stand-in for the host's CatalogPrivService: the catalog privilege items granted on a new catalog.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.ICatalogPrivItem;

import java.util.Arrays;
import java.util.List;

public class CatalogPrivService {
	private static final CatalogPrivService instance = new CatalogPrivService();

	private final List<ICatalogPrivItem> items = Arrays.asList(item("com.fenvoza.cms.Catalog.Browse", null),
			item("com.fenvoza.cms.Catalog.Article.Edit", "Article"));

	public static CatalogPrivService getInstance() {
		return instance;
	}

	public List<ICatalogPrivItem> getAll() {
		return items;
	}

	private static ICatalogPrivItem item(String id, String contentType) {
		return new ICatalogPrivItem() {
			public String getExtendItemID() {
				return id;
			}

			public String getExtendItemName() {
				return id;
			}

			public String getContentType() {
				return contentType;
			}
		};
	}
}
