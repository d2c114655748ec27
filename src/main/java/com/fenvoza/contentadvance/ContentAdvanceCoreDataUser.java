/*
 * Keeps the multi-dimension classification tables (dimensions, dimension catalogs, content
 * relations) and virtual catalogs consistent with site and catalog events from the content core.
 * Deleting a catalog queues removal of relations found by source catalog inner-code prefix, and
 * deleting a site queues paged delete-with-backup of all four tables. Export writes a site's four
 * tables in a fixed order. Import needs them back in that same order, because each table stores
 * its old-to-new ID and inner code maps in the shared map, and the tables after it read those
 * maps.
 */
package com.fenvoza.contentadvance;

import com.fenvoza.contentadvance.bl.ContentAdvanceBL;
import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVirtualCatalog;

import java.io.RandomAccessFile;

/**
 * 多维分类与虚拟栏目的数据同步
 */
public class ContentAdvanceCoreDataUser extends AbstractCoreDataUser {

	public static final String ID = "ContentAdvanceCoreDataUser";

	/**
	 * Tables this user owns, in the same order export writes them and import remaps them.
	 */
	private static final String[] tableNames = new String[] { "ZCDimension", "ZCDimensionCatalog",
			"ZCDimensionContentRela", "ZCVirtualCatalog" };

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return Lang.get("Contentadvance.ContentAdvanceCoreDataUser");
	}

	public String[] getTableNames() {
		return tableNames;
	}

	/**
	 * Queues deletion of every relation whose source catalog inner code begins with the deleted
	 * catalog's, so a prefix like 0001 also matches a child's 00010002. Null arguments or an empty
	 * inner code only log and return, leaving the transaction untouched.
	 */
	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {
		if (catalog == null || tran == null) {
			LogUtil.info("\u591a\u7ef4\u5206\u7c7b\u63d2\u4ef6\u8fdb\u884c\u6570\u636e\u540c\u6b65\u65f6---onCatalogDelete---\u4f20\u5165\u7684\u53c2\u6570\u9519\u8bef");
			return;
		}
		String innerCode = catalog.getInnerCode();
		if (StringUtil.isNull(innerCode)) {
			LogUtil.info("\u591a\u7ef4\u5206\u7c7b\u63d2\u4ef6\u8fdb\u884c\u6570\u636e\u540c\u6b65\u65f6---onCatalogDelete--\u4f20\u5165\u7684\u53c2\u6570\u9519\u8bef,\u680f\u76ee\u7684innerCode\u4e0d\u5b58\u5728");
			return;
		}
		ZCDimensionContentRela schema = new ZCDimensionContentRela();
		DAOSet<ZCDimensionContentRela> set = schema.query(new Q(
				" where SourceCataloInnerCode like ?", catalog.getInnerCode() + "%"));
		// A null or empty result adds nothing to the transaction.
		if (set != null && set.size() > 0) {
			// 3：删除操作
			tran.add(set, 3);
		}
	}

	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode, Transaction tran) {
	}

	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target, Transaction tran) {
	}

	public void onCatalogDataExport(long catalogID, Q wherePart, RandomAccessFile braf) {
	}

	/**
	 * Queues delete-with-backup of this site's rows, child tables first: virtual catalogs,
	 * relations, dimension catalogs, then dimensions. Each table is counted, then read 500 rows
	 * per page, with page indexes walking down from getStartIndex(total, 500) to 0. The site must
	 * not be null.
	 */
	public void onSiteDelete(ZCSite site, Transaction tran) {
		// 删除虚拟栏目
		int total = new Q("select count(1) from ZCVirtualCatalog where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCVirtualCatalog> set = new ZCVirtualCatalog().query(new Q("where SiteID=?", site.getID()), 500, i);
			tran.deleteAndBackup(set);
		}
		// 删除多维分类的内容与栏目的属性关系
		total = new Q("select count(1) from ZCDimensionContentRela where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCDimensionContentRela> set = new ZCDimensionContentRela().query(
					new Q("where SiteID=?", site.getID()), 500, i);
			tran.deleteAndBackup(set);
		}
		// 删除分类
		total = new Q("select count(1) from ZCDimensionCatalog where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCDimensionCatalog> set = new ZCDimensionCatalog().query(
					new Q("where SiteID=?", site.getID()), 500, i);
			tran.deleteAndBackup(set);
		}
		// 删除维度
		total = new Q("select count(1) from ZCDimension where SiteID=?", site.getID()).executeInt();
		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCDimension> set = new ZCDimension().query(new Q("where SiteID=?", site.getID()), 500, i);
			tran.deleteAndBackup(set);
		}
	}

	public void onSiteCreate(ZCSite site, Transaction tran) {
	}

	/**
	 * Remaps one exported table into this system. Each branch gives every row a new ID and records
	 * old-to-new strings in map under keys such as ZCDimension.ID. It then passes
	 * column-to-map-key pairs to setChangeData before importing the table. Later tables read the
	 * maps that earlier ones filled, so dimensions must come before dimension catalogs, and both
	 * before relations.
	 */
	public void onDataImport(Mapx<String, Mapx<String, String>> map, String tableName, DataTable dt, Transaction tran) {
		// Row count passed to every getMaxID call in this method.
		int total = dt.getRowCount();
		if (tableName.equalsIgnoreCase("ZCDimension")) {
			Mapx<String, String> dimensionIDs = new Mapx<String, String>();
			map.put("ZCDimension.ID", dimensionIDs);
			for (DataRow dr : dt) {
				// The old ID is read before it is overwritten, so the map can link the exported ID
				// to the new one.
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCDimensionID", total));
				dimensionIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCDimension.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCDimensionCatalog")) {
			Mapx<String, String> catalogIDs = new Mapx<String, String>();
			map.put("ZCDimensionCatalog.ID", catalogIDs);
			Mapx<String, String> catalogInnerCodes = new Mapx<String, String>();
			map.put("ZCDimensionCatalog.InnerCode", catalogInnerCodes);
			// Root rows, with ParentID 0, sort first. A child looks up its parent's new inner code
			// in catalogInnerCodes, so its parent must already have been handled.
			dt.sort("ParentID", "asc");
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				String oldInnerCode = dr.getString("InnerCode");
				String newInnerCode = "";
				if (dr.getLong("ParentID") == 0) {
					newInnerCode = ContentAdvanceBL.createCatalogInnerCode(null);
				} else {
					// The parent's old inner code is the child's code with its last
					// innerCodeLength characters cut off. With a length of 4, 00010002 gives 0001,
					// and the new code mapped from 0001 seeds the child's code.
					String parentInnerCode = oldInnerCode.substring(0, oldInnerCode.length() - ContentAdvanceBL.innerCodeLength);
					newInnerCode = ContentAdvanceBL.createCatalogInnerCode(catalogInnerCodes.get(parentInnerCode));
				}
				dr.set("ID", NoUtil.getMaxID("ZCDimenCatalogID", total));
				dr.set("InnerCode", newInnerCode);
				catalogIDs.put(oldID, dr.getString("ID"));
				catalogInnerCodes.put(oldInnerCode, newInnerCode);
			}
			// Maps root ParentID 0 to itself so the ParentID mapping below finds a value for
			// top-level rows.
			catalogIDs.put("0", "0");
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			mapping.put("ParentID", new VerifyMapping("ZCDimensionCatalog.ID", true));
			mapping.put("DimensionID", new VerifyMapping("ZCDimension.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCDimensionCatalog.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCDimensionContentRela")) {
			Mapx<String, String> contentRelaIDs = new Mapx<String, String>();
			map.put("ZCDimensionContentRela.ID", contentRelaIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("ZCDimenRelaID", total));
				contentRelaIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			mapping.put("ContentID", new VerifyMapping("ZCContent.ID", true));
			mapping.put("DimensionCatalogID", new VerifyMapping("ZCDimensionCatalog.ID", true));
			mapping.put("DimesionID", new VerifyMapping("ZCDimension.ID", true));
			mapping.put("DimensionCatalogInnerCode", new VerifyMapping("ZCDimensionCatalog.InnerCode", true));
			mapping.put("SourceCatalogID", new VerifyMapping("ZCCatalog.ID", true));
			mapping.put("SourceCataloInnerCode", new VerifyMapping("ZCCatalog.InnerCode", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCDimensionContentRela.class, dt, tran);
		} else if (tableName.equalsIgnoreCase("ZCVirtualCatalog")) {
			// Reads the catalog ID map filled when ZCCatalog rows were imported; a virtual catalog
			// keeps the same ID as its catalog row.
			Mapx<String, String> catalogIDs = map.get("ZCCatalog.ID");
			Mapx<String, String> virtualCatalogIDs = new Mapx<String, String>();
			map.put("ZCVirtualCatalog.ID", virtualCatalogIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				String newID = catalogIDs.getString(oldID);
				// An old ID with no catalog mapping gets a new CatalogID, which is also added to
				// the catalog map so later lookups by that old ID agree.
				if (StringUtil.isEmpty(newID)) {
					newID = String.valueOf(NoUtil.getMaxID("CatalogID", total));
					catalogIDs.put(oldID, newID);
				}
				dr.set("ID", newID);
				virtualCatalogIDs.put(oldID, newID);
				String conditions = dr.getString("Conditions");
				// Conditions holds JSON. Only fromCatalogID, a comma list of source catalog IDs,
				// is rewritten, so 12,15 becomes the new IDs mapped from 12 and 15. Rows without
				// it keep their Conditions text unchanged.
				JSONObject obj = (JSONObject) JSON.parse(conditions);
				String fromCatalogID = (String) obj.get("fromCatalogID");
				if (StringUtil.isNotNull(fromCatalogID)) {
					String[] fromCatalogIDs = fromCatalogID.split(",");
					for (int i = 0; i < fromCatalogIDs.length; i++) {
						fromCatalogIDs[i] = catalogIDs.getString(fromCatalogIDs[i]);
					}
					obj.put("fromCatalogID", StringUtil.join(fromCatalogIDs, ","));
					dr.set("Conditions", obj.toString());
				}
			}
			Mapx<String, VerifyMapping> mapping = new Mapx<String, VerifyMapping>();
			mapping.put("SiteID", new VerifyMapping("ZCSite.ID", true));
			setChangeData(map, dt, mapping);
			CoreDataUserBL.importDataTable(ZCVirtualCatalog.class, dt, tran);
		}
	}

	public void onCatalogDataImport(Mapx<String, Mapx<String, String>> map, ZCCatalog catalog, String tableName,
			DataTable dt, Transaction tran) {
	}

	/**
	 * Writes the four tables in the order import depends on, 500 rows per page: 1200 rows give
	 * pages 0, 1 and 2. Any exception stops the remaining tables and is printed and thrown on.
	 */
	public void onDataExport(long siteID, RandomAccessFile braf) {
		try {
			Q qbDimension = new Q("select * from ZCDimension where SiteID=?", siteID);
			int dimensionTotal = new Q("select count(1) from ZCDimension where SiteID=?", siteID)
					.executeInt();
			for (int i = 0; i * 500 < dimensionTotal; i++) {
				DataTable dt = qbDimension.fetch(500, i);
				CoreDataUserBL.writeToBraf(dt, ZCDimension.class, braf);
			}

			// Dimension catalogs are selected through the SiteID of their dimension.
			Q qbDimensionCatalog = new Q("select C.* from ZCDimension D inner join "
					+ "ZCDimensionCatalog C on D.ID = C.DimensionID where D.SiteID=?", siteID);
			int dimensionCatalogTotal = new Q("select count(1) from ZCDimension D inner join "
					+ "ZCDimensionCatalog C on D.ID = C.DimensionID where D.SiteID=?", siteID).executeInt();
			for (int i = 0; i * 500 < dimensionCatalogTotal; i++) {
				DataTable dt = qbDimensionCatalog.fetch(500, i);
				CoreDataUserBL.writeToBraf(dt, ZCDimensionCatalog.class, braf);
			}

			// Relations are selected by the site of their content, not by the relation's own
			// SiteID column.
			Q qbDimensionContentRela = new Q("select R.* from ZCContent C inner join "
					+ "ZCDimensionContentRela R on C.ID=R.ContentID where C.SiteID=?", siteID);
			int dimensionContentRelaTotal = new Q("select count(1) from ZCContent C inner join "
					+ "ZCDimensionContentRela R on C.ID=R.ContentID where C.SiteID=?", siteID).executeInt();
			for (int i = 0; i * 500 < dimensionContentRelaTotal; i++) {
				DataTable dt = qbDimensionContentRela.fetch(500, i);
				CoreDataUserBL.writeToBraf(dt, ZCDimensionContentRela.class, braf);
			}

			Q qbVirtualCatalog = new Q("select * from ZCVirtualCatalog where SiteID=?", siteID);
			int virtualCatalogTotal = new Q("select count(1) from ZCVirtualCatalog where SiteID=?", siteID)
					.executeInt();
			for (int i = 0; i * 500 < virtualCatalogTotal; i++) {
				DataTable dt = qbVirtualCatalog.fetch(500, i);
				CoreDataUserBL.writeToBraf(dt, ZCVirtualCatalog.class, braf);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

}
