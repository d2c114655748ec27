/*
 * Static business logic for dimension catalogs, which are trees of ZCDimensionCatalog rows per
 * dimension. Each row carries an InnerCode whose prefix is its parent's code, and an OrderFlag
 * that orders every row of a dimension. Creation (transToCatalog, getImportData) draws IDs and
 * inner codes from NoUtil counters, shifts later OrderFlags and updates parent child counts.
 * Deletes and updates are queued on a caller-supplied Transaction, and moveCatalog returns the
 * changed rows for the caller to save. publish renders index and list pages to static files under
 * the site root, and setPriv grants catalog privileges to the current non-admin user.
 */
package com.fenvoza.contentadvance.bl;

import com.fenvoza.contentadvance.template.ContentListTemplate;
import com.fenvoza.contentadvance.util.DimensionCatalogUtil;
import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.ICatalogPrivItem;
import com.fenvoza.contentcore.bl.CatalogBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.config.MaxListPublishPage;
import com.fenvoza.contentcore.config.MaxListPublishPageWhenContentChange;
import com.fenvoza.contentcore.service.CatalogPrivService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.User;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.ui.control.LongTimeTask;
import com.fenvoza.framework.utility.ChineseSpelling;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCDimension;
import com.fenvoza.schema.ZCDimensionCatalog;
import com.fenvoza.schema.ZCDimensionContentRela;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZDPrivilege;
import com.fenvoza.staticize.template.ITemplateType;
import com.fenvoza.staticize.template.TemplateInstance;

import java.io.File;
import java.util.Date;

/**
 * Holds only static constants and static methods, so it has no instance state.
 */
public class ContentAdvanceBL {

	/**
	 * 维度目录内部编号每级长度，在moveCatalog中有引用
	 */
	public static final int innerCodeLength = 6;

	/**
	 * 栏目使用链接
	 */
	public static final String CONTENTLISTURL = "contentadvance/contentList.zhtml";

	/**
	 * 获取维度编号
	 */
	public static final String ZCDIMENSIONIDKEY = "ZCDimensionID";
	/**
	 * 获取栏目编号
	 */
	public static final String ZCDIMENSIONCATALOGIDKEY = "ZCDimenCatalogID";
	/**
	 * 获取内容与栏目关系表编号
	 */
	public static final String ZCDIMENCONTENTRELAIDKEY = "ZCDimenRelaID";

	/**
	 * 文章表扩展字段名称前缀
	 */
	public static final String ARTICLEEXTENDPREFIX = "Dimen_";

	/**
	 * 获取维度当前最大值
	 * 
	 * @return
	 */
	public static long getMaxID() {
		// Delegates to NoUtil under the ZCDIMENSIONIDKEY counter name; the two methods below
		// follow the same pattern with their own keys.
		return NoUtil.getMaxID(ZCDIMENSIONIDKEY);
	}

	/**
	 * 获取维度目录当前最大值
	 * 
	 * @return
	 */
	public static long getDimenCatalogID() {
		// transToCatalog and getImportData call this once per new catalog to assign its ID.
		return NoUtil.getMaxID(ZCDIMENSIONCATALOGIDKEY);
	}

	/**
	 * 获取维度和内容关系表当前最大值
	 * 
	 * @return
	 */
	public static long getDimenContentRelaID() {
		return NoUtil.getMaxID(ZCDIMENCONTENTRELAIDKEY);
	}

	/**
	 * 删除维度对应 目录信息
	 * 
	 * @param set
	 * @param trans
	 */
	public static void delAdvanseCatalog(DAOSet<ZCDimension> set, Transaction trans) {
		// A null or empty set queues nothing, and every dimension uses the same transaction so all
		// deletes are committed together.
		if (set != null && set.size() > 0) {
			for (int i = 0; i < set.size(); i++) {
				delAdvanseCatalog(set.get(i), trans);
			}
		}
	}

	/**
	 * 通过维度删除目录信息
	 * 
	 * @param schema
	 * @param trans
	 */
	public static void delAdvanseCatalog(ZCDimension schema, Transaction trans) {
		// Without a transaction there is nowhere to queue the deletes, so the call is a no-op.
		if (schema == null || trans == null) {
			return;
		}
		// Finds every catalog of the dimension at any depth by DimensionID, without walking the
		// tree.
		DAOSet<ZCDimensionCatalog> catalogSet = new ZCDimensionCatalog()
				.query(new Q(" where DimensionID=? ", schema.getID()));
		if (catalogSet != null && catalogSet.size() > 0) {
			for (int i = 0; i < catalogSet.size(); i++) {
				// Relation rows are queued before the catalog rows themselves, so they come first
				// in the transaction.
				delCatalogContentRela(catalogSet.get(i), trans);
			}
			// Queued with the same operation code used for relation sets in delCatalogContentRela
			// and cleanCatalog.
			trans.add(catalogSet, 5);
		}
	}

	/**
	 * 删除维度目录与内容关联关系
	 * 
	 * @param schema
	 * @param trans
	 */
	public static void delCatalogContentRela(ZCDimensionCatalog schema, Transaction trans) {
		if (schema == null || trans == null) {
			return;
		}
		// Only relations pointing directly at this catalog are matched; descendants are handled by
		// their own calls.
		DAOSet<ZCDimensionContentRela> relaSet = new ZCDimensionContentRela()
				.query(new Q(" where DimensionCatalogID=? ", schema.getID()));
		if (relaSet != null && relaSet.size() > 0) {
			// An empty result queues nothing.
			trans.add(relaSet, 5);
		}
	}

	/**
	 * 查询数据库是否存在相同的栏目目录
	 * 
	 * @param name
	 *            栏目名称
	 * @param siteID
	 *            站点id
	 * @param innerCode
	 *            父栏目的InnerCode
	 * @param dimensionID
	 *            维度id
	 * @return 重复的名称
	 */
	public static String checkNameExists(String name, long siteID, String innerCode, long dimensionID) {
		// A missing name, zero site or empty parent code returns null, which callers read the same
		// as "no duplicate found".
		if (StringUtil.isEmpty(name) || siteID == 0 || StringUtil.isEmpty(innerCode)) {
			LogUtil.info("进行栏目名称查重时参数为:name:" + name + ";siteID:" + siteID + ";innerCode:" + innerCode);
			return null;
		}
		Q qb = new Q("select name from ZCDimensionCatalog where name=? ", name);
		qb.append(" and SiteID=?", siteID);
		if (StringUtil.isNotNull(innerCode)) {
			// The prefix match covers the parent and its whole subtree, not just direct children;
			// for example, parent code "000001" also matches "000001000003".
			qb.append(" and InnerCode like ?", innerCode + "%");
		}
		if (dimensionID != 0) {
			// A dimensionID of 0 drops the filter, so names are compared across all dimensions of
			// the site.
			qb.append(" and DimensionID=?", dimensionID);
		}

		// getImportData treats any non-empty result as a collision.
		return qb.executeString();
	}

	/**
	 * 查询数据库是否存在相同的根栏目名称
	 * 
	 * @param name
	 *            栏目名称
	 * @param siteID
	 *            站点id
	 * @param dimensionID
	 *            维度id
	 * @return 重复的名称
	 */
	public static String checkTopCatalogNameExists(String name, long siteID, long dimensionID) {
		// Same guard as checkNameExists, without the inner code requirement.
		if (StringUtil.isEmpty(name) || siteID == 0) {
			LogUtil.info("进行栏目名称查重时参数为:name:" + name + ";siteID:" + siteID);
			return null;
		}
		Q qb = new Q("select name from ZCDimensionCatalog where name=? ", name);
		qb.append(" and SiteID=?", siteID);
		// Only root rows (ParentID 0) are compared.
		qb.append(" and ParentID=0");
		if (dimensionID != 0) {
			qb.append(" and DimensionID=?", dimensionID);
		}

		return qb.executeString();
	}

	/**
	 * Compares only direct siblings under parentID; a positive catalogID excludes that row, so an
	 * edited catalog keeping its own name is not flagged, and 0 suits a new catalog.
	 */
	public static boolean isNameExists(String name, long siteID, long parentID, long catalogID) {
		Q qb = new Q("select count(*) from ZCDimensionCatalog where Name=? and SiteID=? and ParentID=?", name, siteID,
				parentID);
		if (catalogID > 0) {
			qb.append(" and ID<>?", catalogID);
		}
		if (qb.executeLong() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * 查询数据库是否存在相同的栏目标识
	 * 
	 * @param alias
	 *            栏目标识
	 * @param siteID
	 *            站点id
	 * @return 重复的名称
	 */
	public static String checkAliasExists(String alias, long siteID) {
		// Aliases are checked across the whole site, regardless of dimension.
		if (StringUtil.isEmpty(alias) || siteID == 0) {
			return null;
		}
		Q qb = new Q("select name from ZCDimensionCatalog where alias=? ", alias);
		qb.append(" and siteID=?", siteID);
		return qb.executeString();
	}

	/**
	 * 查询数据库是否存在相同的栏目路径
	 * 
	 * @param path
	 *            栏目路径
	 * @param siteID
	 *            站点id
	 * @return 重复的名称
	 */
	public static String checkPathExists(String path, long siteID) {
		// The comparison is exact, so getImportData tries slash variants of a path itself.
		if (StringUtil.isEmpty(path) || siteID == 0) {
			return null;
		}
		Q qb = new Q("select name from ZCDimensionCatalog where path=? ", path);
		qb.append(" and siteID=?", siteID);
		return qb.executeString();
	}

	/**
	 * 将Datacollection转换成ZCDimensionCatalog对象
	 * 
	 * @param dc
	 * @param trans
	 * @return
	 */
	public static ZCDimensionCatalog transToCatalog(DataCollection dc, Transaction trans) {
		// Alias and Name must be present in dc because they are trimmed without a null check.
		String alias = dc.getString("Alias").trim();
		String name = dc.getString("Name").trim();
		long parentID = dc.getLong("ParentID");
		long dimensionID = dc.getLong("DimensionID");
		// The current site is used only for a root catalog; a child takes its parent's SiteID.
		long siteID = SiteBL.getCurrentSite();
		ZCDimensionCatalog parent = new ZCDimensionCatalog();
		// With parentID 0 the parent stays unfilled, and its empty InnerCode sends the code below
		// into the root branch.
		if (parentID != 0) {
			parent.setID(parentID);
			parent.fill();
		}

		ZCDimensionCatalog catalog = new ZCDimensionCatalog();
		String type = dc.getString("ContentType");
		int treeLevel = 1;
		// setValue copies matching fields from dc first, and the explicit setters after it
		// override them with trimmed values, generated IDs and defaults.
		catalog.setValue(dc);
		catalog.setAlias(alias);
		catalog.setName(name);
		// Root branch: parentID is reset to 0 so the OrderFlag lookup below uses the
		// dimension-wide maximum.
		if (parent == null || StringUtil.isEmpty(parent.getInnerCode())) {
			ZCSite site = SiteUtil.getDAO(siteID);
			catalog.setParentID(0);
			catalog.setSiteID(site.getID());
			catalog.setTreeLevel(treeLevel);
			parentID = 0;
			trans.add(site, Transaction.UPDATE);
		} else {
			// A child sits one level below its parent, for example parent level 2 gives level 3;
			// the parent's ChildCount rises, IsLeaf is cleared, and the parent is queued for
			// update.
			treeLevel = (int) parent.getTreeLevel() + 1;
			catalog.setParentID(parent.getID());
			catalog.setSiteID(parent.getSiteID());
			catalog.setTreeLevel(treeLevel);
			parent.setChildCount(parent.getChildCount() + 1);
			parent.setIsLeaf(0);
			trans.add(parent, Transaction.UPDATE);
		}
		// 返回地址
		String url = dc.getString("URL");
		// 获取当前栏目最大值
		long catalogID = getDimenCatalogID();
		catalog.setID(catalogID);
		// An empty parent code produces a root-level code, and otherwise the new code is generated
		// under the parent's code.
		String innerCode = createCatalogInnerCode(parent.getInnerCode());
		catalog.setInnerCode(innerCode);
		catalog.setURL(url);
		catalog.setContentType(type);
		catalog.setChildCount(0);
		catalog.setIsLeaf(1);
		catalog.setTotal(0);
		catalog.setHitCount(0);
		catalog.setDimensionID(dimensionID);// 维度id
		// orderFlag is the largest OrderFlag in the parent's subtree, or in the whole dimension
		// for a root, so the new row lands right after the parent's last descendant: a subtree max
		// of 7 gives the new row 8, and existing rows above 7 shift up by one.
		long orderFlag = getCatalogOrderFlag(parentID, dimensionID);
		catalog.setOrderFlag(orderFlag + 1);
		// 列表页分页数量如果为空默认为20
		String listPageSize = dc.getString("ListPageSize");
		// A non-numeric ListPageSize makes Integer.parseInt throw NumberFormatException.
		if (StringUtil.isEmpty(listPageSize)) {
			catalog.setListPageSize(20);
		} else {
			catalog.setListPageSize(Integer.parseInt(listPageSize));
		}
		// 栏目列表页最大分页数 为空 为最大值
		String listMaxPage = dc.getString("ListMaxPage");
		// publish treats a ListMaxPage of 0 or less as no per-catalog page limit.
		if (StringUtil.isEmpty(listMaxPage)) {
			catalog.setListMaxPage(-1);
		} else {
			catalog.setListMaxPage(listMaxPage);
		}
		// 栏目是否隐藏 如果为空 默认为"Y"
		String visibleFlag = dc.getString("VisibleFlag");
		if (visibleFlag == null || "".equals(visibleFlag)) {
			catalog.setVisibleFlag("Y");
		} else {
			catalog.setVisibleFlag(visibleFlag);
		}
		catalog.setAddUser(User.getUserName());
		catalog.setAddTime(new Date());
		// 为其他节点orderFlag+1
		trans.add(new Q("update ZCDimensionCatalog set orderflag=orderflag+1 where orderflag>? and DimensionID=?",
				orderFlag, dimensionID));
		// The insert is queued after the OrderFlag shift, so if the transaction runs in queue
		// order, the new row with orderFlag+1 is not itself shifted.
		trans.add(catalog, Transaction.INSERT);
		return catalog;

	}

	/**
	 * 获取指定父id与当前维度下的最大orderflag
	 * 
	 * @param parentID
	 * @param dimensionID
	 * @return
	 */
	public static long getCatalogOrderFlag(long parentID, long dimensionID) {
		// Rows are fetched sorted by orderflag and the last row's value is taken as the maximum.
		DataTable parentDT = null;
		if (parentID == 0) {
			parentDT = new Q("select * from ZCDimensionCatalog where DimensionID =? order by orderflag,innercode",
					dimensionID).fetch();
		} else {
			ZCDimensionCatalog parent = new ZCDimensionCatalog();
			parent.setID(parentID);
			// The like prefix includes the parent itself, so a childless parent returns its own
			// flag: parent flag 4 gives the new child 5. A parent that fails to fill yields 0.
			if (parent.fill()) {
				parentDT = new Q(
						"select * from ZCDimensionCatalog where DimensionID =? and innercode like ? order by orderflag,innercode",
						dimensionID, parent.getInnerCode() + "%").fetch();
			}
		}
		if (parentDT != null && parentDT.getRowCount() > 0) {
			// An empty result returns 0, so the first catalog of a dimension gets OrderFlag 1.
			return parentDT.getLong(parentDT.getRowCount() - 1, "OrderFlag");
		} else {
			return 0;
		}

	}

	/**
	 * 生成栏目编号（虚拟目录编号）<br/>
	 * 
	 * @param parentCode
	 *            parentCode!=null，则生成父目录下一个同级目录的编号，否则生成根目录Code，<br/>
	 *            生成格式取决于innerCodeLength的设置
	 * @return
	 */
	public static String createCatalogInnerCode(String parentCode) {

		// moveCatalog assumes a generated child code is innerCodeLength characters longer than
		// parentCode when it checks the column length.
		if (StringUtil.isNotEmpty(parentCode)) {
			return NoUtil.getMaxNo("DimensionInnerCode", parentCode, innerCodeLength);
		} else {
			return NoUtil.getMaxNo("DimensionInnerCode", innerCodeLength);
		}
	}

	/**
	 * 清空维度目录下的文章关联信息
	 * 
	 * @param catalogSet
	 * @param trans
	 */
	public static void cleanCatalog(DAOSet<ZCDimensionCatalog> catalogSet, Transaction trans) {
		// Nothing is queued for a null or empty set or a missing transaction.
		if (catalogSet == null || catalogSet.size() <= 0 || trans == null) {
			return;
		}
		for (int i = 0; i < catalogSet.size(); i++) {
			cleanCatalog(catalogSet.get(i), trans);
		}

	}

	public static void cleanCatalog(ZCDimensionCatalog schema, Transaction trans) {
		if (schema == null || trans == null) {
			return;
		}
		DAOSet<ZCDimensionContentRela> relaSet = new ZCDimensionContentRela()
				.query(new Q(" where DimensionCatalogID=?", schema.getID()));
		// Unlike delCatalogContentRela, the set is queued even when the query returns no rows.
		trans.add(relaSet, 5);
	}

	/**
	 * 导入批量导入的数据
	 * 
	 * @param dc
	 * @param action
	 * @return
	 */
	public static DAOSet<ZCDimensionCatalog> getImportData(DataCollection dc, Transaction action) {
		// BatchColumn is parsed by CatalogBL.getTreeDataTable into rows; empty text returns null
		// rather than an empty set.
		String text = dc.getString("BatchColumn");// 获取目录数据
		long parentID = dc.getLong("ParentID");
		String contentType = dc.getString("ContentType");
		long dimensionID = dc.getLong("DimensionID");
		if (StringUtil.isEmpty(text)) {
			return null;
		}
		long siteID = SiteBL.getCurrentSite();
		long treelevel = 1;
		String innerCode = null;
		long pID = 0;
		String pAlias = null;
		// Each parsed row carries ID, ParentID, Name and TreeLevel. A parent row must come before
		// its children, because children look the parent up in batchCatalogs.
		DataTable dt = CatalogBL.getTreeDataTable(text);
		String pPath = null;
		long orderFlag = 0;
		Mapx<String, String> batchAliases = new Mapx<String, String>();
		Mapx<String, ZCDimensionCatalog> batchCatalogs = new Mapx<String, ZCDimensionCatalog>();
		ZCDimensionCatalog topCatalog = new ZCDimensionCatalog();
		// The parent is queued for update here, and the same object has its ChildCount and IsLeaf
		// changed inside the loop below.
		if (parentID != 0) {
			topCatalog.setID(parentID);
			topCatalog.fill();
			action.add(topCatalog, Transaction.UPDATE);
			// 将同父原下数据后移;
			orderFlag = getCatalogOrderFlag(parentID, dimensionID);
		} else {
			// 将同父原下数据后移;
			orderFlag = getCatalogOrderFlag(0, dimensionID);
		}
		// Every row after orderFlag shifts by the number of parsed rows, reserving consecutive
		// flags for the batch: with a max of 10 and 3 rows, later rows move up by 3 and the new
		// rows get 11, 12 and 13.
		action.add(new Q("update ZCDimensionCatalog set orderflag=orderflag+" + dt.getRowCount()
				+ " where orderflag>? and DimensionID=" + dimensionID, orderFlag));
		DAOSet<ZCDimensionCatalog> set = new DAOSet<ZCDimensionCatalog>();
		ZCDimensionCatalog pschema;
		for (int i = 0; i < dt.getRowCount(); i++) {
			ZCDimensionCatalog catalog = new ZCDimensionCatalog();
			String catalogName = dt.getString(i, "Name");
			String pcatalogID = dt.getString(i, "ParentID");
			pschema = new ZCDimensionCatalog();
			// The test is true only for an empty ParentID or "0", meaning a top-level row of the
			// batch.
			if (StringUtil.isEmpty(pcatalogID) || "0".endsWith(pcatalogID)) {
				// Under an existing parent, each top-level row adds one to that parent's
				// ChildCount.
				if (topCatalog.getID() > 0) {
					siteID = topCatalog.getSiteID();
					treelevel = topCatalog.getTreeLevel() + 1;
					innerCode = topCatalog.getInnerCode();
					pID = topCatalog.getID();
					pAlias = topCatalog.getAlias();
					pPath = topCatalog.getPath();
					topCatalog.setChildCount(topCatalog.getChildCount() + 1);
					topCatalog.setIsLeaf(0);
				} else {
					// For a root-level import the site comes from SiteID in dc, or the current
					// site if that is not positive.
					siteID = dc.getLong("SiteID");
					if (siteID <= 0) {
						siteID = SiteBL.getCurrentSite();
					}
					treelevel = 1;
					innerCode = null;
					pID = 0;
					pschema = new ZCDimensionCatalog();
					pAlias = "";
					pPath = "";
				}
			} else {
				// The parent is the in-memory catalog built earlier in this loop, so its freshly
				// generated InnerCode, ID and Path are used, and its ChildCount is raised before
				// it is saved.
				pschema = batchCatalogs.get(pcatalogID);
				innerCode = pschema.getInnerCode();
				pID = pschema.getID();
				pPath = pschema.getPath();
				pschema.setChildCount(pschema.getChildCount() + 1);
				pschema.setIsLeaf(0);
				pAlias = pschema.getAlias();
			}
			String existsName;
			// Each collision appends a new CatalogNameNo counter value to the current name, so
			// repeated collisions stack suffixes. Under a parent the check covers that parent's
			// inner-code subtree; at root it covers root names.
			while (true) {
				if (pID != 0) {
					existsName = checkNameExists(catalogName, siteID, innerCode, dimensionID);
					if (StringUtil.isNotEmpty(existsName)) {
						catalogName = catalogName + NoUtil.getMaxID("CatalogNameNo");
					} else {
						break;
					}
				} else {
					existsName = checkTopCatalogNameExists(catalogName, siteID, dimensionID);
					if (StringUtil.isNotEmpty(existsName)) {
						catalogName = catalogName + NoUtil.getMaxID("CatalogNameNo");
					} else {
						break;
					}
				}
			}

			// 还要判断重复的
			String alias = ChineseSpelling.getCapitalizedSpelling(catalogName).toLowerCase();
			// The alias is the lower-cased spelling of the name prefixed by the parent alias and
			// an underscore; for example, parent alias "news" and spelling "sports" give
			// "news_sports".
			if (StringUtil.isNotEmpty(pAlias)) {
				alias = pAlias + "_" + alias;
			}
			// Duplicates within this batch get a growing numeric suffix that accumulates: "x"
			// becomes "x1", and if that is also taken, "x12".
			int aliasSuffix = 1;
			while (batchAliases.containsKey(alias)) {
				alias = alias + String.valueOf(aliasSuffix);
				aliasSuffix++;
			}
			batchAliases.put(alias, catalogName);
			// Recorded batch aliases are then checked against the database site-wide, appending
			// AliasNo counter values until none match.
			while (StringUtil.isNotEmpty(existsName = checkAliasExists(alias, siteID))) {
				alias = alias + NoUtil.getMaxID("AliasNo");
			}
			String path = null;
			// The parent path is normalized to start and end with "/", so an empty root path
			// becomes "/".
			if (!pPath.startsWith("/")) {
				pPath = "/" + pPath;
			}
			if (!pPath.endsWith("/")) {
				pPath = pPath + "/";
			}
			// The last path segment is the alias minus the parent alias and underscore: pPath
			// "/news/" and alias "news_sports" give "/news/sports/".
			if (StringUtil.isNotEmpty(pAlias)) {
				path = pPath + alias.substring(pAlias.length() + 1) + "/";
			} else {
				path = pPath + alias + "/";
			}
			// 判断当前的path系统中是否存在,或者与之相反的path
			if (ObjectUtil.notEmpty(path)) {
				// Four spellings are checked: as built, without the leading slash, without the
				// trailing slash, and without both. For "/news/sports/" that means "news/sports/",
				// "/news/sports" and "news/sports". Any hit appends a PathNo counter value and
				// retries.
				while (true) {
					int count = 0;
					existsName = checkPathExists(path, siteID);
					if (existsName != null) {
						count++;
					}
					if (path.startsWith("/")) {
						String existsName2 = checkPathExists(path.substring(1), siteID);
						if (existsName2 != null) {
							count++;
						}
					}
					if (path.endsWith("/")) {
						String existsName3 = checkPathExists(path.substring(0, path.lastIndexOf("/")), siteID);
						if (existsName3 != null) {
							count++;
						}
					}
					if (path.startsWith("/") && path.endsWith("/")) {
						String existsName4 = checkPathExists(path.substring(1, path.lastIndexOf("/")), siteID);
						if (existsName4 != null) {
							count++;
						}
					}
					if (count > 0) {
						path = path + NoUtil.getMaxID("PathNo");
					} else {
						break;
					}
				}
			}

			catalog.setPath(path);
			catalog.setParentID(pID);
			catalog.setSiteID(siteID);
			// The level is the base plus the parsed TreeLevel, for example base 3 plus parsed 1
			// gives 4. Nested rows do not reassign treelevel, so they use the base set by the most
			// recent top-level row.
			catalog.setTreeLevel(treelevel + dt.getInt(i, "TreeLevel"));
			// innerCode belongs to the row's parent, whether an existing catalog or one created
			// earlier in the batch, so the generated code nests under it.
			catalog.setInnerCode(createCatalogInnerCode(innerCode));
			catalog.setID(getDimenCatalogID());
			catalog.setName(catalogName);
			catalog.setAlias(alias);
			// The literal string "null" counts as absent; the fallback is the parent's content
			// type, then "Article" (a root row's pschema is empty).
			if (StringUtil.isNotEmpty(contentType) && !"null".equals(contentType)) {
				catalog.setContentType(contentType);
			} else {
				if (StringUtil.isNotEmpty(pschema.getContentType())) {
					catalog.setContentType(pschema.getContentType());
				} else {
					catalog.setContentType("Article");
				}
			}
			catalog.setListTemplate(dc.getString("ListTemplate"));
			catalog.setChildCount(0);
			catalog.setIsLeaf(1);
			catalog.setTotal(0);
			catalog.setLogoFile(dc.getString("LogoFile"));
			catalog.setListPageSize(20);
			catalog.setVisibleFlag("Y");
			// Takes the next flag from the range reserved by the shift above.
			orderFlag = orderFlag + 1;
			catalog.setOrderFlag(orderFlag);
			catalog.setHitCount(0);
			catalog.setSEOKeywords(dc.getString("Meta_Keywords"));
			catalog.setSEODescription(dc.getString("Meta_Description"));
			catalog.setListMaxPage("-1");
			catalog.setListPageSize(20);
			catalog.setAddUser(User.getUserName());
			catalog.setAddTime(new Date());
			catalog.setDimensionID(dimensionID);
			set.add(catalog);
			// Keyed by the batch's own row ID string so later child rows can find this catalog as
			// their parent.
			batchCatalogs.put(dt.getString(i, "ID"), catalog);
		}
		// The new rows are returned, not added to action; only the parent update and the OrderFlag
		// shift were queued.
		return set;
	}

	/**
	 * 发布目录
	 * 
	 * @param catalog
	 * @param task
	 * @param publishListCount
	 * @param isPublishChild
	 * @param platformID
	 */
	public static void publish(ZCDimensionCatalog catalog, LongTimeTask task, int publishListCount,
			boolean isPublishChild, String platformID) {
		// The list template defaults to a fixed file, and a missing index template falls back to
		// the list template with noIndexTemplate set.
		String indexTemplate = catalog.getIndexTemplate();
		String listTemplate = catalog.getListTemplate();
		if (ObjectUtil.empty(listTemplate)) {
			listTemplate = "template/dimensionlist.template.html";
		}
		boolean noIndexTemplate = false;
		if (ObjectUtil.empty(indexTemplate)) {
			indexTemplate = listTemplate;
			noIndexTemplate = true;
		}

		if (ObjectUtil.empty(indexTemplate) && ObjectUtil.empty(listTemplate)) {
			String msg = Lang.get("Contentcore.NoSetIndexOrListTemplate") + Lang.get("Contentcore.Catalog.Name") + ":"
					+ catalog.getName();
			LogUtil.error(msg);
			Errorx.addError(msg);
			return;
		}

		// Template paths are resolved against the site root for the given platform, and a missing
		// template file logs an error and aborts.
		String siteRoot = SiteUtil.getSiteRoot(catalog.getSiteID(), platformID);
		if (StringUtil.isNotEmpty(listTemplate) && !FileUtil.exists(siteRoot + listTemplate)) {
			String msg = Lang.get("Contentcore.TemplateNotFount") + catalog.getName() + ":" + siteRoot + listTemplate;
			LogUtil.error(msg);
			Errorx.addError(msg);
			return;
		}
		if (!noIndexTemplate && !FileUtil.exists(siteRoot + indexTemplate)) {
			String msg = Lang.get("Contentcore.TemplateNotFount") + catalog.getName() + ":" + siteRoot + indexTemplate;
			LogUtil.error(msg);
			Errorx.addError(msg);
			return;
		}

		ITemplateType tt = new ContentListTemplate();

		// The leading slash is dropped so the path joins the site root, and the output directory
		// is created if needed.
		String path = catalog.getPath();
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		File f = new File(siteRoot + path);
		if (!f.exists()) {
			f.mkdirs();
		}
		String staticFileType = DimensionCatalogUtil.getStaticFileType(catalog);
		AbstractExecuteContext context = tt.getContext(catalog.getID(), platformID, false);
		// Without an index template the list page is written to index; otherwise index is rendered
		// first and the list goes to list. FirstFileName and OtherFileName pass the matching names
		// to the template.
		String fileName = siteRoot + path + "index" + staticFileType;
		context.addDataVariable("FirstFileName",
				noIndexTemplate ? "index" + staticFileType : "list" + staticFileType);
		context.addDataVariable("OtherFileName", noIndexTemplate ? "index_${PageIndex}" + staticFileType
				: "list_${PageIndex}" + staticFileType);
		try {
			long t = System.currentTimeMillis();
			if (!noIndexTemplate) {
				indexTemplate = siteRoot + indexTemplate;
				TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(indexTemplate);
				tpl.setContext(context);
				TemplateWriter writer = new TemplateWriter();
				tpl.setWriter(writer);
				tpl.execute();
				FileUtil.writeText(fileName, writer.getResult());
				ExtendManager.invoke("com.fenvoza.contentcore.extend.AfterStaticFileChange",
						new Object[] { fileName, catalog.getSiteID() });
				fileName = siteRoot + path + "list" + staticFileType;
			}

			if (StringUtil.isNotEmpty(listTemplate)) {// 有列表页才提供分页发布功能
				listTemplate = siteRoot + listTemplate;
				TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager().find(listTemplate);
				tpl.setContext(context);
				TemplateWriter writer = new TemplateWriter();
				tpl.setWriter(writer);
				tpl.execute();
				FileUtil.writeText(fileName, writer.getResult());
				ExtendManager.invoke("com.fenvoza.contentcore.extend.AfterStaticFileChange",
						new Object[] { fileName, catalog.getSiteID() });
				// Later pages are written to the first list file's name without its extension,
				// plus "_" and the page index plus one, so page index 1 goes to list_2 or index_2.
				String pageFileNamePrefix = fileName.substring(0, fileName.lastIndexOf(".")) + "_";

				// A positive ListMaxPage caps the output at that many pages: with 3, indices 0, 1
				// and 2 are written. The MaxListPublishPageWhenContentChange setting and
				// hasNextPage also stop the loop.
				while ((catalog.getListMaxPage() <= 0 || tpl.getPageIndex() < catalog.getListMaxPage() - 1)
						&& tpl.getPageIndex() < Integer.MAX_VALUE
						&& tpl.getPageIndex() < MaxListPublishPageWhenContentChange.getValue() && tpl.hasNextPage()) {
					tpl.setPageIndex(tpl.getPageIndex() + 1);
					// With no catalog limit, a positive MaxListPublishPage setting ends the loop
					// once the index exceeds it.
					if (catalog.getListMaxPage() <= 0 && MaxListPublishPage.getValue() > 0) {
						if (tpl.getPageIndex() > MaxListPublishPage.getValue()) {
							break;
						}
					}
					// Each page gets the context reset and a fresh writer so output does not carry
					// over between pages.
					tpl.setContext(context);
					writer = new TemplateWriter();
					tpl.setWriter(writer);
					tpl.execute();
					String pageFileName = pageFileNamePrefix + (tpl.getPageIndex() + 1) + staticFileType;
					FileUtil.writeText(pageFileName, writer.getResult());

					ExtendManager.invoke("com.fenvoza.contentcore.extend.AfterStaticFileChange",
							new Object[] { pageFileName, catalog.getSiteID() });
				}
			}
			// The InnerCode prefix query also returns this catalog; matched rows are published
			// with isPublishChild false, so this single level of calls covers the whole subtree.
			DAOSet<ZCDimensionCatalog> catalogs = new DAOSet<ZCDimensionCatalog>();
			if (isPublishChild) {
				catalogs = new ZCDimensionCatalog()
						.query(new Q(" where InnerCode like ?", catalog.getInnerCode() + "%"));
			}
			for (int k = 0; k < catalogs.size(); k++) {
				if (task != null) {
					task.setCurrentInfo(Lang.get("Contentcore.PublishingCatalog") + "：" + catalogs.get(k).getName());
				}
				publish(catalogs.get(k), task, publishListCount, false, platformID);
			}
			LogUtil.info("栏目发布完成：" + catalog.getName() + ",耗时" + (System.currentTimeMillis() - t) + "ms");
		} catch (Exception e) {
			e.printStackTrace();
			Errorx.addError(e.getMessage());
		}
	}

	/**
	 * 获取可用的维度集合
	 * 
	 * @param contentType
	 *            文章类型
	 * @param siteID
	 *            站点id
	 * @return
	 */
	public static DataTable getCanUseDimensions(String contentType, long siteID) {
		// Only open dimensions (IsOpen "Y") of the site are returned, optionally filtered by
		// content type.
		Q qb = new Q(" select ID,Name from ZCDimension where  SiteID=? and IsOpen=?", siteID, "Y");
		if (StringUtil.isNotNull(contentType)) {
			qb.append(" and ContentType=?", contentType);
		}
		DataTable dt = qb.fetch();
		// Both added columns get the same content list URL; an empty result is returned without
		// these columns.
		if (dt != null && dt.getRowCount() > 0) {
			dt.insertColumn("CatalogURL");
			dt.insertColumn("SiteURL");
			for (int i = 0; i < dt.getRowCount(); i++) {
				dt.set(i, "CatalogURL", CONTENTLISTURL);
				dt.set(i, "SiteURL", CONTENTLISTURL);
			}
			return dt;
		} else {
			return dt;
		}
	}

	/**
	 * 为当前用户添加维度目录相关权限
	 * 
	 * @param dimensionCatalog
	 * @param contentType
	 * @param trans
	 */
	public static void setPriv(ZCDimensionCatalog dimensionCatalog, String contentType, Transaction trans) {
		// The configured admin user gets no privilege rows added.
		if (!AdminUserName.getValue().equals(User.getUserName())) {
			// 添加权限
			ZDPrivilege dao = PrivBL.getDAO("U", User.getUserName());
			Privilege p = new Privilege();
			// Items with a null content type apply to every type, and others only when they match;
			// each item is granted as "<extendItemID>.<catalogID>".
			for (ICatalogPrivItem item : CatalogPrivService.getInstance().getAll()) {
				if (item.getContentType() == null || item.getContentType().equals(contentType)) {
					p.put(1, item.getExtendItemID() + "." + dimensionCatalog.getID());
				}
			}
			p.put(1, "com.fenvoza.cms.Catalog.Content." + dimensionCatalog.getID());// 添加内容权限
			p.put(1, "com.fenvoza.cms.Catalog." + dimensionCatalog.getID()); // 目录管理权限
			// An existing privilege row is merged with the new grants, backed up and updated;
			// otherwise the row is queued for insert. The merged string is written to dao after it
			// has been queued.
			if (dao.fill()) {
				Privilege p2 = new Privilege();
				p2.parse(dao.getPrivs());
				p.union(p2);
				dao.setModifyTime(new Date());
				dao.setModifyUser(User.getUserName());
				trans.backup(dao);
				trans.update(dao);
			} else {
				trans.insert(dao);
				dao.setAddTime(new Date());
				dao.setAddUser(User.getUserName());
			}
			dao.setPrivs(p.toString());
		}
	}

	/**
	 * 移动栏目方法 先移动自己,然后移动子栏目, 移动到自己或者子栏目, 移动到自己父栏目,等情况需要进行判断
	 * 
	 * @param catalog
	 *            ZCDimensionCatalog数据类型,需要移动的栏目
	 * @param targetParentCatalog
	 *            ZCDimensionCatalog数据类型, 移动到目标栏目
	 * @param task
	 *            LongTimeTask数据类型
	 * @return 需要更新的所有栏目,包括父栏目,目标栏目以及自己和子栏目 DAOSet<ZCDimensionCatalog>数据类型
	 */
	public static DAOSet<ZCDimensionCatalog> moveCatalog(ZCDimensionCatalog catalog,
			ZCDimensionCatalog targetParentCatalog, LongTimeTask task) {
		// task must be non-null, because every rejection and progress message is sent to it.
		if (catalog == null) {
			return null;
		}
		String pInnerCodeNew = null;
		long treelevel = 1;
		long pid = 0;
		if (targetParentCatalog != null) {// 设置了级不为顶级栏目的情况
			// A target that is the catalog itself or one of its descendants is rejected.
			if (isCatalogChildren(catalog, targetParentCatalog)) {
				task.addError(Lang.get("Contentcore.Catalog.MoveWarn"));
				return null;
			}
			treelevel = targetParentCatalog.getTreeLevel() + 1;
			pInnerCodeNew = targetParentCatalog.getInnerCode();
			// The target code plus one segment must fit the InnerCode column: a 24-character
			// target code needs room for 30. Tree depth is also capped by
			// CatalogUtil.maxTreeLevel.
			if ((pInnerCodeNew != null && (pInnerCodeNew.length() + innerCodeLength) > targetParentCatalog
					.getColumn("InnerCode").getLength()) || treelevel > CatalogUtil.maxTreeLevel) {
				task.addError(Lang.get("Contentcore.TreeLevel.ExceedsLimit") + ":" + catalog.getName());
				return null;
			}
			pid = targetParentCatalog.getID();
		} else if (catalog.getParentID() == pid) {
			task.addError(Lang.get("Contentcore.Catalog.MoveWarn"));
			return null;
		}

		String innerCodeNew = createCatalogInnerCode(pInnerCodeNew);
		String innerCode = catalog.getInnerCode();
		// The query returns the catalog and its direct children only; deeper rows are reached
		// through moveCatalogChildren.
		String sql = " where innercode like ? and treelevel <= ? order by InnerCode,OrderFlag";
		DAOSet<ZCDimensionCatalog> set = catalog
				.query(new Q(sql, innerCode + "%", catalog.getTreeLevel() + 1));
		DAOSet<ZCDimensionCatalog> childDimensionSet = new DAOSet<ZCDimensionCatalog>();
		if (set == null || set.size() == 0) {
			return null;
		} else {
			task.setCurrentInfo(Lang.get("Contentcore.Catalog.Moving") + ":" + catalog.getName());
			for (int i = 0; i < set.size(); i++) {
				ZCDimensionCatalog olddao = (ZCDimensionCatalog) set.get(i).clone();
				// The catalog itself gets the new code, level and parent on both the passed object
				// and the loaded row. Children get new codes under it and one level deeper, and
				// keep their ParentID because the moved catalog's ID does not change.
				if (set.get(i).getInnerCode().equals(innerCode)) {
					catalog.setInnerCode(innerCodeNew);
					catalog.setTreeLevel(treelevel);

					set.get(i).setInnerCode(innerCodeNew);
					set.get(i).setTreeLevel(treelevel);
					set.get(i).setParentID(pid);
				} else {
					// The clone made above keeps the child's old code, which moveCatalogChildren
					// needs to find that child's own children.
					set.get(i).setInnerCode(createCatalogInnerCode(innerCodeNew));
					set.get(i).setTreeLevel(treelevel + 1);
					DAOSet<ZCDimensionCatalog> children = moveCatalogChildren(olddao, set.get(i), task);
					// A failure anywhere in the subtree aborts the whole move with null.
					if (children == null) {
						return null;
					}
					childDimensionSet.addAll(children);
				}
				task.setCurrentInfo(Lang.get("Contentcore.Catalog.Moving") + ":" + olddao.getName());
				// Dividing by size plus one keeps progress below 100: with 3 rows it reports 25,
				// 50 and 75.
				task.setPercent(((i + 1) * 100) / (set.size() + 1));
			}
			set.addAll(childDimensionSet);
			// The target's ChildCount rises and its IsLeaf is cleared; it is returned with the
			// moved rows for the caller to save.
			if (targetParentCatalog != null) {
				targetParentCatalog.setChildCount(targetParentCatalog.getChildCount() + 1);
				targetParentCatalog.setIsLeaf("0");
				set.add(targetParentCatalog);
			}

			// The old parent is re-read from the database and its ChildCount lowered; at zero or
			// below it is set to 0 and marked as a leaf.
			if (catalog.getParentID() != 0) {
				ZCDimensionCatalog pCatalogDAO = new ZCDimensionCatalog();
				pCatalogDAO.setID(catalog.getParentID());
				pCatalogDAO.fill();
				pCatalogDAO.setChildCount(pCatalogDAO.getChildCount() - 1);
				if (pCatalogDAO.getChildCount() <= 0) {
					pCatalogDAO.setChildCount("0");
					pCatalogDAO.setIsLeaf("1");
				}
				set.add(pCatalogDAO);
			}
			return set;
		}
	}

	/**
	 * 判断是否存在包含关系
	 * 
	 * @param moveDAO
	 *            ZCDimensionCatalog数据类型,移动栏目
	 * @param pDAONew
	 *            ZCDimensionCatalog数据类型,目标栏目
	 * @return
	 */
	private static boolean isCatalogChildren(ZCDimensionCatalog moveDAO, ZCDimensionCatalog pDAONew) {
		// Walks up from the target itself for at most treeLevel + 1 steps. Returns true if the
		// target or any ancestor is the moved catalog.
		long pTreelevel = pDAONew.getTreeLevel();
		// The walk starts at the target itself and runs treeLevel + 1 times, moving to each
		// ancestor; at a level-3 target it checks the target, its parent, its grandparent and then
		// ID 0. Once the walk reaches the root, fill for ID 0 fails and the remaining passes do
		// nothing.
		long pCatalogParent = pDAONew.getID();
		for (long i = pTreelevel; i >= 0; i--) {
			ZCDimensionCatalog pDimensionCatalog = new ZCDimensionCatalog();
			pDimensionCatalog.setID(pCatalogParent);
			if (pDimensionCatalog.fill()) {
				if (pDimensionCatalog.getID() == moveDAO.getID()) {
					return true;
				}
				// 逐级向上查找祖先栏目
				pCatalogParent = pDimensionCatalog.getParentID();
			}
		}
		return false;
	}

	/**
	 * 修改栏目下所有子栏目内部编号
	 * 
	 * @param moveDAO
	 *            ZCDimensionCatalog数据类型,移动目标栏目
	 * @param pDAONew
	 *            ZCDimensionCatalog数据类型,父栏目
	 * @param task
	 *            LongTimeTask数据类型
	 * @return 需要更新的子栏目 DAOSet<ZCDimensionCatalog>
	 */
	private static DAOSet<ZCDimensionCatalog> moveCatalogChildren(ZCDimensionCatalog moveDAO,
			ZCDimensionCatalog pDAONew, LongTimeTask task) {
		// moveDAO is a clone still holding the old code, and pDAONew is the same row already given
		// its new code.
		if (moveDAO != null && pDAONew != null) {
			String pInnerCodeNew = pDAONew.getInnerCode();
			String innerCode = moveDAO.getInnerCode();
			moveDAO.setInnerCode(pDAONew.getInnerCode());
			long treelevel = pDAONew.getTreeLevel();
			// pDAONew itself must fit; each row placed below it is checked by its own call.
			if (pInnerCodeNew.length() > pDAONew.getColumn("InnerCode").getLength()
					|| treelevel > CatalogUtil.maxTreeLevel) {
				// Only pDAONew's own code and level are checked here; each row placed below it is
				// checked in its own recursive call.
				task.addError(Lang.get("Contentcore.TreeLevel.ExceedsLimit") + ":" + moveDAO.getName());
				return null;
			}
			// The query uses the old code captured before the reassignment and the clone's old
			// level, so it finds direct children only and excludes the row itself.
			String sql = "  where innercode like ? and innercode<>?  and treelevel <= ? order by InnerCode,OrderFlag";
			DAOSet<ZCDimensionCatalog> set = moveDAO.query(
					new Q(sql, innerCode + "%", innerCode, moveDAO.getTreeLevel() + 1));
			DAOSet<ZCDimensionCatalog> childDimensionSet = new DAOSet<ZCDimensionCatalog>();
			if (set != null) {
				int total = set.size();
				// Each child gets a new code under the parent's new code and one level deeper,
				// then its own subtree is moved recursively; ParentID stays the same.
				for (int i = 0; i < total; i++) {
					ZCDimensionCatalog olddao = (ZCDimensionCatalog) set.get(i).clone();
					set.get(i).setInnerCode(createCatalogInnerCode(pInnerCodeNew));
					set.get(i).setTreeLevel(treelevel + 1);
					DAOSet<ZCDimensionCatalog> children = moveCatalogChildren(olddao, set.get(i), task);
					if (children == null) {
						return null;
					}
					childDimensionSet.addAll(children);
				}
				set.addAll(childDimensionSet);
				return set;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
