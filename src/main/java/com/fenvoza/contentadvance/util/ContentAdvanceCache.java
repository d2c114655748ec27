/*
 * Cache provider that loads every ZCPublishPoint into the PublishPoint type keyed by ID, filling
 * it when the type or a key is missing. Callers use it to get the points of one site.
 */
package com.fenvoza.contentadvance.util;

import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCPublishPoint;

import java.util.Comparator;

public class ContentAdvanceCache extends CacheDataProvider {
  public static final String ProviderID = "ContentAdvanceCache";

  public static final String Type_PublishPoint = "PublishPoint";

  @Override
  public String getExtendItemID() {
    return ProviderID;
  }

  @Override
  public String getExtendItemName() {
    return "高级内容组织缓存";
  }

  @Override
  public void onKeyNotFound(String type, String key) {
    // Blank keys and the literal string null skip the reload; any other miss reloads every publish
    // point, even if the key then stays absent.
    if (key == null || StringUtil.isEmpty(key) || "null".equals(key)) {
      return;
    }
    if (type.equals(Type_PublishPoint)) {
      refreshPublishPoints();
    }
  }

  @Override
  public void onTypeNotFound(String type) {
    if (type == null) {
      return;
    }

    // An empty map is installed first so the type exists before it is filled.
    CacheManager.setMapx(ProviderID, type, new CacheMapx<String, Object>());
    if (type.equals(Type_PublishPoint)) {
      refreshPublishPoints();
    }
  }

  private void refreshPublishPoints() {
    DAOSet<ZCPublishPoint> set = new ZCPublishPoint().query();
    // 按源目录倒序排列
    set.sort(new Comparator<ZCPublishPoint>() {
      @Override
      public int compare(ZCPublishPoint p1, ZCPublishPoint p2) {
        // The comparison is negated, so points are cached in descending SourceDir order.
        return - p1.getSourceDir().compareTo(p2.getSourceDir());
      }
    });
    for (ZCPublishPoint dao : set) {
      CacheManager.set(ProviderID, Type_PublishPoint, dao.getID(), dao);
    }
  }

  public static DAOSet<ZCPublishPoint> getPublishPoints(long siteID) {
    // Site 0 returns null rather than an empty set, so callers must check for null.
    if (siteID == 0) {
      return null;
    } else {
      DAOSet<ZCPublishPoint> set = new DAOSet<ZCPublishPoint>();
      for (Object obj : CacheManager.getMapx(ProviderID, Type_PublishPoint).values()) {
        ZCPublishPoint dao = (ZCPublishPoint) obj;
        if (dao.getSiteID() == siteID) {
          set.add(dao);
        }
      }
      return set;
    }
  }
}
