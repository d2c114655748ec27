// Stand-in for the host's CatalogTypeService: registered catalog types plus the built-in Default.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.ICatalogType;
import com.fenvoza.contentcore.catalogtype.DefaultCatalogType;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.utility.StringUtil;

import standin.Points;

public class CatalogTypeService {
	private static final CatalogTypeService instance = new CatalogTypeService();

	private static final ICatalogType defaultType = new DefaultCatalogType();

	public static CatalogTypeService getInstance() {
		return instance;
	}

	/**
	 * An empty type is the Default type; an unknown one gives null.
	 */
	public ICatalogType get(String typeID) {
		String id = StringUtil.isEmpty(typeID) ? DefaultCatalogType.ID : typeID;
		ICatalogType type = ExtendManager.find(Points.CATALOG_TYPE, id);
		return type == null && id.equals(DefaultCatalogType.ID) ? defaultType : type;
	}
}
