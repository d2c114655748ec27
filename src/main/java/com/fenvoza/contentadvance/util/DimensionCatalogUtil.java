/*
 * Static lookups of ZCDimensionCatalog through the DimensionCatalogCache types, plus the static
 * file suffix for a catalog's site. Each lookup returns null when the cache gives back an empty
 * value, and cache misses are loaded by that provider.
 */
package com.fenvoza.contentadvance.util;

import com.fenvoza.contentcore.IProperty;
import com.fenvoza.contentcore.property.PropertyService;
import com.fenvoza.contentcore.property.impl.StaticFileType;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCSite;

public class DimensionCatalogUtil {
  public static ZCDimensionCatalog getCatalogByID(long id) {
    Object obj = CacheManager.get(DimensionCatalogCache.ProviderID, DimensionCatalogCache.TYPE_ID, id);
    if (ObjectUtil.empty(obj)) {
      return null;
    } else {
      return (ZCDimensionCatalog) obj;
    }
  }

  public static ZCDimensionCatalog getCatalogByAlias(String alias) {
    Object obj = CacheManager.get(DimensionCatalogCache.ProviderID, DimensionCatalogCache.TYPE_ALIAS, alias);
    if (ObjectUtil.empty(obj)) {
      return null;
    } else {
      return (ZCDimensionCatalog) obj;
    }
  }

  public static ZCDimensionCatalog getCatalogByInnerCode(String innerCode) {
    Object obj = CacheManager.get(DimensionCatalogCache.ProviderID, DimensionCatalogCache.TYPE_INNERCODE, innerCode);
    if (ObjectUtil.empty(obj)) {
      return null;
    } else {
      return (ZCDimensionCatalog) obj;
    }
  }

  public static ZCDimensionCatalog getCatalogByName(String name) {
    Object obj = CacheManager.get(DimensionCatalogCache.ProviderID, DimensionCatalogCache.TYPE_NAME, name);
    if (ObjectUtil.empty(obj)) {
      return null;
    } else {
      return (ZCDimensionCatalog) obj;
    }
  }
  
  /**
   * Takes the StaticFileType setting from the site config; an empty value falls back to the
   * default of the registered StaticFileType property.
   */
  public static String getStaticFileType(ZCDimensionCatalog catalog){
    // The catalog must not be null; it is dereferenced at once.
    ZCSite site = SiteUtil.getDAO(catalog.getSiteID());
    String suffix = StaticFileType.getValue(site.getConfigProps());
    // The property is looked up by the simple class name of StaticFileType.
    if (StringUtil.isEmpty(suffix))
      suffix = ((IProperty) PropertyService.getInstance().get(StaticFileType.class.getSimpleName()))
          .defaultValue();
    return suffix;
  }
}
