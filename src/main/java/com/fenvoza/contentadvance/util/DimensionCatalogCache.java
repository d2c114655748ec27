/*
 * Cache provider for ZCDimensionCatalog rows under four lookup types, ID, alias, inner code and
 * name, picked by type-name prefix. A missing type is filled from DimensionCatalogBL for the four
 * known prefixes and left empty otherwise. A missing key is loaded by a query on the matching
 * field. DimensionCatalogUtil reads through these types.
 */
package com.fenvoza.contentadvance.util;

import com.fenvoza.contentadvance.bl.DimensionCatalogBL;
import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimensionCatalog;

public class DimensionCatalogCache extends CacheDataProvider {
  public static final String ProviderID = "DimensionCatalogCache";

  public static final String TYPE_ID = "CatalogID";

  public static final String TYPE_ALIAS = "CatalogAlias";

  public static final String TYPE_INNERCODE = "CatalogInnerCode";

  public static final String TYPE_NAME = "CatalogName";

  @Override
  public String getExtendItemID() {
    return ProviderID;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onTypeNotFound(String type) {
    if (StringUtil.isNull(type)) {
      return;
    }
    // Matching uses startsWith, so a type named CatalogID_2 is treated like CatalogID.
    if (type.startsWith(TYPE_ID)) {
      CacheManager.setMapx(ProviderID, type, DimensionCatalogBL.getTypeIDCache(500));
    } else if (type.startsWith(TYPE_ALIAS)) {
      CacheManager.setMapx(ProviderID, type, DimensionCatalogBL.getTypeCodeCache(500));
    } else if (type.startsWith(TYPE_INNERCODE)) {
      CacheManager.setMapx(ProviderID, type, DimensionCatalogBL.getTypeInnerCodeCache(500));
    } else if (type.startsWith(TYPE_NAME)) {
      CacheManager.setMapx(ProviderID, type, DimensionCatalogBL.getTypeNameCache(500));
    } else {
      CacheManager.setMapx(ProviderID, type, new CacheMapx<String, Object>(500));
    }
  }

  @Override
  public void onKeyNotFound(String type, String key) {
    // Unlike onTypeNotFound, an unknown prefix does nothing here.
    if (StringUtil.isNull(type)) {
      return;
    }
    // Each branch sets one field on a blank schema, queries by it and caches the first row; with
    // no match nothing is cached, so the next miss for that key queries again.
    if (type.startsWith(TYPE_ID)) {
      ZCDimensionCatalog schema =  new ZCDimensionCatalog();
      // The key arrives as a string and is passed to setID as is.
      schema.setID(key);
      DAOSet<ZCDimensionCatalog> set = schema.query();
      if(set != null && set.size() > 0) {
        CacheManager.set(ProviderID, type, key, set.get(0));
      }
    } else if (type.startsWith(TYPE_ALIAS)) {
      ZCDimensionCatalog schema =  new ZCDimensionCatalog();
      schema.setAlias(key);
      DAOSet<ZCDimensionCatalog> set = schema.query();
      if(set != null && set.size() > 0) {
        CacheManager.set(ProviderID, type, key, set.get(0));
      }
    } else if (type.startsWith(TYPE_INNERCODE)) {
      ZCDimensionCatalog schema =  new ZCDimensionCatalog();
      schema.setInnerCode(key);
      DAOSet<ZCDimensionCatalog> set = schema.query();
      if(set != null && set.size() > 0) {
        CacheManager.set(ProviderID, type, key, set.get(0));
      }
    } else if (type.startsWith(TYPE_NAME)) {
      ZCDimensionCatalog schema =  new ZCDimensionCatalog();
      schema.setName(key);
      DAOSet<ZCDimensionCatalog> set = schema.query();
      if(set != null && set.size() > 0) {
        CacheManager.set(ProviderID, type, key, set.get(0));
      }
    }
  }

  @Override
  public String getExtendItemName() {
    return "";
  }

}
