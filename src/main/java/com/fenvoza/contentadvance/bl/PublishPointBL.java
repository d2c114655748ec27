/*
 * Matches catalog and resource paths against a site's publish points, which are read from
 * ContentAdvanceCache. A path belongs to a point when it starts with the point's source directory,
 * with a trailing slash added to the directory. The first match in set order wins, and URL
 * prefixes are returned with a trailing slash.
 */
package com.fenvoza.contentadvance.bl;

import com.fenvoza.contentadvance.util.ContentAdvanceCache;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCPublishPoint;

/**
 * 发布点业务类
 */
public class PublishPointBL {
	
	/**
	 * 判断“发布栏目到指定目录”功能是否启用
	 * @param catalog （发布）的栏目
	 * @return 启用返回true,否则false
	 */
	public static boolean isPublishPointEnable(ZCCatalog catalog) {
		if (catalog == null) {
			return false;
		}
		// Catalogs whose generate flag is No never count as published to a point.
		if (YesOrNo.isNo(catalog.getGenerateFlag())) {
			return false;
		}
		// 在栏目所属站点的发布点中查找
		DAOSet<ZCPublishPoint> set = ContentAdvanceCache.getPublishPoints(catalog.getSiteID());
		for (ZCPublishPoint dao : set) {
			// 配置的原始路径，如：/upload/
			String dir = dao.getSourceDir();
			if(!dir.endsWith("/")){
				dir += "/";
			}
			// 开始判断栏目的路径是否在发布原始路径之中
			if (catalog.getPath().startsWith(dir)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取栏目路径的URL前缀
	 */
	public static String getCatalogURLPrefix(ZCCatalog catalog) {
		if (catalog == null) {
			return null;
		}
		ZCPublishPoint publishPoint = getPublishPoint(catalog.getSiteID(), catalog.getPath());
		if (publishPoint != null) {
			String urlPrefix = publishPoint.getURLPrefix();
			if(!urlPrefix.endsWith("/")){
				urlPrefix += "/";
			}
			return urlPrefix;
		}
		return null;
	}
	
	/**
	 * 根据原始路径，获取URL前缀
	 */
	public static String getResourceURLPrefix(long siteID, String path) {
		if(ObjectUtil.empty(path)){
			return null;
		}
		ZCPublishPoint publishPoint = getPublishPoint(siteID, path);
		if (publishPoint != null) {
			String urlPrefix = publishPoint.getURLPrefix();
			if(!urlPrefix.endsWith("/")){
				urlPrefix += "/";
			}
			return urlPrefix;
		}
		return null;
	}

	public static ZCPublishPoint getPublishPoint(long siteID, String path) {
		// A null path gives null; an empty path gets "/" added and matches only a point whose
		// source directory is "/" or empty.
		if(path==null) return null;
		if(!path.endsWith("/")){
			path += "/";
		}
		DAOSet<ZCPublishPoint> set = ContentAdvanceCache.getPublishPoints(siteID);
		for (ZCPublishPoint dao : set) {
			String dir = dao.getSourceDir();
			if(!dir.endsWith("/")){
				dir += "/";
			}
			if (path.startsWith(dir)) {
				return dao;
			}
		}
		return null;
	}
}
